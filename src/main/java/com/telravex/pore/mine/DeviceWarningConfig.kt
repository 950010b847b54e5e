/*
 * Keeps the device warning settings in one process-wide object: mute and warning switches, low and
 * high thresholds for temperature, heart rate, breathing, systolic and diastolic pressure, a
 * low-only blood oxygen threshold, and a reminder interval. Each field starts at a hard-coded
 * default, and init then overwrites every field through getValueFromSp under WARNING_SP_NAME. Each
 * save method sets its field in memory first and then writes it through saveValueToSp under the
 * matching key. Call init before reading the fields, or readers see only the defaults. Assigning
 * the public vars directly changes memory only and persists nothing.
 */
package com.telravex.pore.mine

import android.app.Application
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.saveValueToSp

/***
 * 设备预警的相关设置数据
 */

object DeviceWarningConfig {
    /**
     * Group name passed to every read and write below, so init and the save methods address the
     * same keys.
     */
    const val WARNING_SP_NAME = "WARNING_SP_NAME"
    const val IS_MUTE = "IS_MUTE"
    const val IS_WARNING = "IS_WARNING"
    const val REMIND_TIME = "REMIND_TIME"
    /**
     * The two temperature keys hold Float values, and every other threshold key holds an Int.
     */
    const val TEMP_LOW_VALUE = "TEMP_LOW_VALUE"
    const val TEMP_HIGH_VALUE = "TEMP_HIGH_VALUE"
    const val HR_LOW_VALUE = "HR_LOW_VALUE"
    const val HR_HIGH_VALUE = "HR_HIGH_VALUE"
    const val BR_LOW_VALUE = "BR_LOW_VALUE"
    const val BR_HIGH_VALUE = "BR_HIGH_VALUE"
    /**
     * Blood oxygen has only a low key, so no high oxygen threshold is read or saved.
     */
    const val O2_LOW_VALUE = "O2_LOW_VALUE"
    const val SYS_LOW_VALUE = "SYS_LOW_VALUE"
    const val SYS_HIGH_VALUE = "SYS_HIGH_VALUE"
    const val DIA_LOW_VALUE = "DIA_LOW_VALUE"
    const val DIA_HIGH_VALUE = "DIA_HIGH_VALUE"

    /**
     * 是否静音
     */
    var isMute: Boolean = false

    /**
     * 是否开启预警
     */
    var isWarning: Boolean = true

    /**
     * 体温低阈值
     */
    var tempLowValue = 35f

    /**
     * 体温高阈值
     */
    var tempHighValue = 37f

    /**
     * 心率低阈值
     */
    var hrLowValue = 60

    /**
     * 心率高阈值
     */
    var hrHighValue = 100

    /**
     * 呼吸低阈值
     */
    var brLowValue = 15

    /**
     * 呼吸高阈值
     */
    var brHighValue = 25

    /**
     * 血氧低阈值
     */
    var o2LowValue = 90

    /**
     * 收缩压低阈值
     */
    var sysLowValue = 90

    /**
     * 收缩压高阈值
     */
    var sysHighValue = 140

    /**
     * 舒张压低阈值
     */
    var diaLowValue = 60

    /**
     * 舒张压高阈值
     */
    var diaHighValue = 100

    /**
     * 最小的时间间隔
     */
    var remindTime = 10

    /**
     * Replaces every field with its stored value, passing each field's initializer value as the
     * default for its key.
     */
    fun init(context: Application) {
        isMute = getValueFromSp(context, WARNING_SP_NAME, IS_MUTE, false)
        isWarning = getValueFromSp(context, WARNING_SP_NAME, IS_WARNING, true)
        // The Float defaults 35f and 37f match the Float values that saveTempValue writes under
        // these keys.
        tempLowValue = getValueFromSp(context, WARNING_SP_NAME, TEMP_LOW_VALUE, 35f)
        tempHighValue = getValueFromSp(context, WARNING_SP_NAME, TEMP_HIGH_VALUE, 37f)
        hrLowValue = getValueFromSp(context, WARNING_SP_NAME, HR_LOW_VALUE, 60)
        hrHighValue = getValueFromSp(context, WARNING_SP_NAME, HR_HIGH_VALUE, 100)
        brLowValue = getValueFromSp(context, WARNING_SP_NAME, BR_LOW_VALUE, 15)
        brHighValue = getValueFromSp(context, WARNING_SP_NAME, BR_HIGH_VALUE, 25)
        o2LowValue = getValueFromSp(context, WARNING_SP_NAME, O2_LOW_VALUE, 90)
        sysLowValue = getValueFromSp(context, WARNING_SP_NAME, SYS_LOW_VALUE, 90)
        sysHighValue = getValueFromSp(context, WARNING_SP_NAME, SYS_HIGH_VALUE, 140)
        diaLowValue = getValueFromSp(context, WARNING_SP_NAME, DIA_LOW_VALUE, 60)
        diaHighValue = getValueFromSp(context, WARNING_SP_NAME, DIA_HIGH_VALUE, 100)
        // The default 10 here matches remindTime's initializer, so a fresh install reads the same
        // value as before init.
        remindTime = getValueFromSp(context, WARNING_SP_NAME, REMIND_TIME, 10)
    }

    /**
     * 保存是否静音
     */
    fun saveIsMute(context: Application, mute: Boolean) {
        // The field is set before the write, so if the save call throws, memory already holds the
        // new value.
        isMute = mute
        saveValueToSp(context, WARNING_SP_NAME, IS_MUTE, mute)
    }

    /**
     * 保存是否开启预警
     */
    fun saveIsWarning(context: Application, warning: Boolean) {
        isWarning = warning
        saveValueToSp(context, WARNING_SP_NAME, IS_WARNING, warning)
    }

    /**
     * 设置预警提示提醒时间并保存
     */
    fun setRemindTime(context: Application, time: Int) {
        // The time is kept exactly as passed, with no range check or unit change.
        remindTime = time
        saveValueToSp(context, WARNING_SP_NAME, REMIND_TIME, time)
    }

    /**
     * 体温数值保存
     */
    fun saveTempValue(context: Application, lowValue: Float, highValue: Float) {
        // Both fields change before either key is written, and nothing checks order: low 38f with
        // high 36f is stored as given.
        tempLowValue = lowValue
        tempHighValue = highValue
        saveValueToSp(context, WARNING_SP_NAME, TEMP_LOW_VALUE, lowValue)
        saveValueToSp(context, WARNING_SP_NAME, TEMP_HIGH_VALUE, highValue)
    }

    /**
     * 心率数值保存
     */
    fun saveHrValue(context: Application, lowValue: Int, highValue: Int) {
        // As with temperature, the Int bounds are stored as passed, with no check that low stays
        // below high.
        hrLowValue = lowValue
        hrHighValue = highValue
        saveValueToSp(context, WARNING_SP_NAME, HR_LOW_VALUE, lowValue)
        saveValueToSp(context, WARNING_SP_NAME, HR_HIGH_VALUE, highValue)
    }

    /**
     * 呼吸数值保存
     */
    fun saveBrValue(context: Application, lowValue: Int, highValue: Int) {
        // Memory is updated first, then the two keys are written in low-then-high order.
        brLowValue = lowValue
        brHighValue = highValue
        saveValueToSp(context, WARNING_SP_NAME, BR_LOW_VALUE, lowValue)
        saveValueToSp(context, WARNING_SP_NAME, BR_HIGH_VALUE, highValue)
    }

    /**
     * 血氧数值保存
     */
    fun saveO2Value(context: Application, lowValue: Int) {
        // Takes a single value because blood oxygen has only a low threshold.
        o2LowValue = lowValue
        saveValueToSp(context, WARNING_SP_NAME, O2_LOW_VALUE, lowValue)
    }

    /**
     * 收缩压数值保存
     */
    fun saveSysValue(context: Application, lowValue: Int, highValue: Int) {
        // Systolic bounds are handled like the other pairs: memory first, then the low key and the
        // high key.
        sysLowValue = lowValue
        sysHighValue = highValue
        saveValueToSp(context, WARNING_SP_NAME, SYS_LOW_VALUE, lowValue)
        saveValueToSp(context, WARNING_SP_NAME, SYS_HIGH_VALUE, highValue)
    }

    /**
     * 舒张压数值保存
     */
    fun saveDiaValue(context: Application, lowValue: Int, highValue: Int) {
        // Diastolic bounds are saved the same way, with no check against the systolic values.
        diaLowValue = lowValue
        diaHighValue = highValue
        saveValueToSp(context, WARNING_SP_NAME, DIA_LOW_VALUE, lowValue)
        saveValueToSp(context, WARNING_SP_NAME, DIA_HIGH_VALUE, highValue)
    }
}
