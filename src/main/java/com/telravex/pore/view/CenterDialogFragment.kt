/*
 * A DialogFragment that inflates a data-binding layout, centers its window at a fraction of the
 * screen width and hands the binding and Dialog to a caller block for setup. onCreateView creates
 * the binding, onViewCreated runs the block, and onStart sizes the window each time the fragment
 * starts. show() sets DialogFragment's internal flags by reflection and commits with state loss
 * allowed, so showing after state is saved does not throw.
 */
package com.telravex.pore.view

import android.app.Dialog
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.reflect.Field

class CenterDialogFragment<VB : ViewDataBinding>(
    private val resId: Int, val scale: Float, private val block: (binding: VB, dialog: Dialog) -> Unit
) : DialogFragment() {

    private lateinit var dialogBinding: VB

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            // Back presses and outside touches cannot close this dialog, so the block's own
            // controls must dismiss it.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            //获取屏幕的宽高
            val m = dialogWindow.windowManager
            val d = m.defaultDisplay
            val p = Point()
            d.getSize(p)
            val width = p.x

            // A transparent background lets the layout's own shape show without the default window
            // frame.
            dialogWindow.setBackgroundDrawable(ColorDrawable(0))
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.CENTER
            // scale is a fraction of the screen width: on a 1080-pixel-wide screen, a scale of 0.8
            // gives an 864-pixel-wide dialog.
            lp.width = (width * scale).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // dialogBinding is lateinit and is set here, before onViewCreated reads it.
        dialogBinding = DataBindingUtil.inflate(inflater, resId, container, false)
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs only when the fragment has a Dialog; if there is none, the binding is
        // never passed to the caller.
        dialog?.let { block.invoke(dialogBinding, it) }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // This sets the flags that DialogFragment.show would normally set, because this
            // override does not call it. If reflection fails, the error is printed and the
            // fragment is still added.
            val mDismissed: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(this, false)
            val mShownByMe: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

}
