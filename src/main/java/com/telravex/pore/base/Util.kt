/*
 * Gathers Android helpers used across the app: starting activities with a Bundle extra, showing
 * one toast at a time, reading and writing typed SharedPreferences values, converting dp and sp
 * units, rounding floats, throttling clicks, checking phone numbers and showing or hiding the
 * keyboard. The functions are independent of each other apart from the shared singleToast, which
 * each showToast call replaces. Several extensions have a plain top-level twin with a JvmName, so
 * callers without extension syntax reach the same code.
 */
package com.telravex.pore.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.telravex.pore.app.IApplication
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import timber.log.Timber

/** 跳转页面 */
fun <T> AppCompatActivity.turnTo(toClass: Class<T>, requestCode: Int? = null, block: (() -> Bundle)? = null) {
    // The Bundle from block is built only when block is given and is stored under the key bundle;
    // with a requestCode the result comes back through the activity's onActivityResult, otherwise
    // it is a plain start.
    Intent(this, toClass).apply {
        block?.let { putExtra("bundle", block.invoke()) }
    }.apply {
        requestCode?.let { startActivityForResult(this, it) } ?: startActivity(this)
    }
}

/**
 * JvmName keeps this function's JVM signature apart from the extension, since both compile to
 * static methods taking the activity first.
 */
@JvmName("turnToFrom")
fun <T> turnTo(activity: AppCompatActivity, toClass: Class<T>, requestCode: Int? = null, block: (() -> Bundle)? = null) =
    activity.turnTo(toClass, requestCode, block)

/** 跳转页面 */
fun AppCompatActivity.toNextActivity(
    isResult: Boolean = false,
    clazz: Class<*>,
    args: (() -> Bundle)? = null,
    result: ((ActivityResult) -> Unit)? = null
) {
    val intent = Intent(this, clazz)
    if (args != null) {
        // The Bundle returned by the args lambda is stored under "args".
        intent.putExtra("args", args.invoke())
    }
    if (!isResult) {
        startActivity(intent)
    } else {
        // A new launcher is registered directly on the registry on every call, so it may be done at
        // any lifecycle state; it is unregistered once the result arrives.
        lateinit var launcher: ActivityResultLauncher<Intent>
        // Appending System.nanoTime gives every call its own registry key, so a launcher from an
        // earlier call is never reused.
        launcher = activityResultRegistry.register(
            "toNextActivity#" + System.nanoTime(),
            ActivityResultContracts.StartActivityForResult()
        ) { rt ->
            launcher.unregister()
            result?.invoke(rt)
        }
        launcher.launch(intent)
    }
}


/**
 * 传递参数
 */
/** 跳转页面 */
inline fun <reified T : Activity> AppCompatActivity.turnTo2(requestCode: Int? = null, noinline block: (() -> Bundle)? = null) {
    // Behaves like turnTo, but the target class comes from the reified type argument.
    Intent(this, T::class.java).apply {
        block?.let { putExtra("bundle", block.invoke()) }
    }.apply {
        requestCode?.let { startActivityForResult(this, it) } ?: startActivity(this)
    }
}

/**
 * Holds the last toast shown so the next showToast can cancel it; it stays uninitialized until the
 * first call.
 */
lateinit var singleToast: Toast
/** 提示语 */
fun Context.showToast(msg: String, define: ((Toast) -> Unit)? = null) {
    // The cast throws ClassCastException if the application does not implement IApplication, and
    // the toast is built on the application context rather than the caller's.
    val application = applicationContext as IApplication
    if (::singleToast.isInitialized) {
        singleToast.cancel()
    }
    singleToast = Toast.makeText(application, msg, Toast.LENGTH_SHORT)
    // define runs before show, so any change it makes to the toast applies to this display.
    define?.invoke(singleToast)
    singleToast.show()
}

fun showToast(context: Context, msg: String) = context.showToast(msg)

fun log2(tag: String = "YJHealth", content: String) {
    Timber.tag("nice").d("文本长度是：%s", content.length)
}

fun Any?.log(msg: String) {
    this!!.javaClass.simpleName
}

fun log(tag: String = "PORE", content: String) {
}

fun String.logI(tag: String) {
    Timber.tag(tag).i(this)
}

fun Any.tagClass(): String = javaClass.simpleName

/*** 设置圆角 */
fun View.setCornerRadius(dp: Float) {
    clipToOutline = true
    // px is fixed here, while getOutline reads the view's current size on each rebuild; for 8 dp
    // at density 2.75, dip2px gives 8 × 2.75 + 0.5 = 22.5, truncated to 22.
    val px = dip2px(context, dp)
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, view.height, px.toFloat())
        }
    }
}

/** dp转px */
fun dip2px(context: Context, dpValue: Float): Int {
    // 屏幕密度
    return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
/**
 * 保存键值对到sp存储中
 * @param spName sp名字
 * @param key 保存的键
 * @param value 保存的值
 */
fun <V> Context.saveValueToSp(spName: String? = "PORE", key: String, value: V) {
    // The file name is packageName followed by spName, so a null spName gives a name ending in the
    // text null; a value of a type outside the when writes nothing, though apply still runs.
    val edit = applicationContext.getSharedPreferences(packageName + spName, Context.MODE_PRIVATE).edit()
    when (value) {
        is String -> edit.putString(key, value)
        is Boolean -> edit.putBoolean(key, value)
        is Float -> edit.putFloat(key, value)
        is Int -> edit.putInt(key, value)
        is Long -> edit.putLong(key, value)
    }
    edit.apply()
}

@JvmName("saveValueToSpOf")
fun <V> saveValueToSp(context: Context, spName: String?, key: String, value: V) = context.saveValueToSp(spName, key, value)
/**
 * 从SP中获取保存的值
 * @param spName sp名字
 * @param key 值对应的键
 * @return 获取到的值
 */
fun <T> Context.getValueFromSp(spName: String? = "PORE", key: String, default: T): T =
    this.getSharedPreferences(packageName + spName, Context.MODE_PRIVATE).run {
        // The type of the default picks the getter; a stored value of another type makes the
        // getter throw ClassCastException.
        when (default) {
            is String -> getString(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            else -> throw ClassNotFoundException("找不到该类型")
        }
    } as T

@JvmName("getValueFromSpOf")
fun <T> getValueFromSp(context: Context, spName: String?, key: String, default: T): T = context.getValueFromSp(spName, key, default)

/**
 * 清除sp文件中的数据
 * @param spName sp名字
 */
fun Context.clearSpData(spName: String? = "PORE") {
    // Clears only the file named packageName plus spName, and apply writes the change
    // asynchronously.
    getSharedPreferences(packageName + spName, Context.MODE_PRIVATE).edit().clear().apply()
}

@JvmName("clearSpDataOf")
fun clearSpData(context: Context, spName: String? = "PORE") = context.clearSpData(spName)

/** 根据手机的分辨率从 dp 的单位 转成为 px */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics
    )
/**
 * Like dp, this uses the system display metrics rather than a context's, and also scales by the
 * user's font size setting.
 */
val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this,
        Resources.getSystem().displayMetrics
    )

/**
 * Rounds the float's double value with HALF_UP, so 3.14159f at scale 2 gives 3.14.
 */
fun Float.result(scale: Int) = BigDecimal(this.toDouble()).setScale(scale, RoundingMode.HALF_UP).toFloat()

@JvmName("resultOf")
fun result(value: Float, scale: Int) = value.result(scale)

/** 点击后处理完事件再等待 500ms 才处理下一次点击 */
fun View.delayClick(
    action: suspend (view: View) -> Unit
) {
    // The actor's channel has no buffer, so trySend fails and the click is dropped while action or
    // the 500 ms delay is still running; a second tap 300 ms after a quick action is ignored.
    val eventActor = MainScope().actor<View> {
        for (event in channel) {
            action(event)
            delay(500)
        }
    }
    setOnClickListener { v -> eventActor.trySend(v) }
}

fun countDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    onTick: (millisUntilFinished: Long) -> Unit,
    onFinish: () -> Unit
): CountDownTimer {
    // Only wraps the two lambdas; the caller must still call start on the returned timer.
    return (object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            onTick.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            onFinish.invoke()
        }
    })
}

fun String.isPhone(): Boolean {
    // Pattern.matches needs the whole string to match: a leading 1, two digits from the listed
    // ranges, then eight digits, 11 in total, so spaces or a country code fail.
    val regex =
        "^1(3\\d|4[5-9]|5[0-35-9]|6[567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$"
    return Pattern.matches(regex, this)
}


fun String.isPhone2(): Boolean {
    // Looser check: a 1, one digit from the bracket set, then nine digits, again 11 in total.
    val regex =
        "^[1][3,4,5,7,8][0-9]{9}$"
    return Pattern.matches(regex, this)
}

@JvmName("isPhone2Of")
fun isPhone2(phone: String) = phone.isPhone2()

// 关闭键盘
fun Context.closeKeyboard(editText: EditText) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        editText.windowToken,
        0
    )
}

// 弹出键盘
fun Context.showKeyboard(editText: EditText) {
    // The request runs 500 ms later on the view's message queue; SHOW_FORCED keeps the keyboard up
    // until it is hidden explicitly.
    editText.postDelayed({
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            InputMethodManager.SHOW_FORCED
        )
    }, 500)
}

fun View.setRoundCornerBackground(color: Int, radius: Float) {
    // The radius is in pixels, not dp, and the new drawable replaces any existing background.
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(color)
    drawable.cornerRadius = radius
    background = drawable
}
