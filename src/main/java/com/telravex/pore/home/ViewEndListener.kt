/*
 * When the animation ends, clears the text view's background and turns its text grey. Alpha is
 * left as it is, unlike in the cancel listener.
 */
package com.telravex.pore.home

import android.animation.Animator
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView

class ViewEndListener(private val view: AppCompatTextView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.background = null
        view.setTextColor(Color.parseColor("#A1A1A1"))
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
