/*
 * When the animation is cancelled, restores full opacity, removes the background and turns the
 * text grey. The other three events do nothing.
 */
package com.telravex.pore.home

import android.animation.Animator
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView

class ViewCancelListener(private val view: AppCompatTextView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        // A cancel also resets alpha, which ViewEndListener leaves untouched.
        view.alpha = 1f
        view.background = null
        view.setTextColor(Color.parseColor("#A1A1A1"))
    }

    override fun onAnimationStart(animation: Animator) {}
}
