/*
 * When the animation starts, gives the text view the alpha background drawable and white text.
 * ViewEndListener and ViewCancelListener undo both changes later.
 */
package com.telravex.pore.home

import android.animation.Animator
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.telravex.pore.R

class ViewStartListener(
    private val view: AppCompatTextView,
    private val fragment: HomeFragment
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        // If the fragment has no context, the background is set to null instead of throwing. The
        // text still turns white below.
        view.background = fragment.context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.background_alpha
            )
        }
        view.setTextColor(Color.WHITE)
    }
}
