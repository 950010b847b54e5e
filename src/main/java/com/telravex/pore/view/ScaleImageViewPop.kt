/*
 * XPopup image viewer that keeps the base viewer's behaviour but inflates pop_scale_imageview as
 * its layout.
 */
package com.telravex.pore.view

import android.content.Context
import com.lxj.xpopup.core.ImageViewerPopupView
import com.telravex.pore.R

class ScaleImageViewPop(context: Context) : ImageViewerPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_scale_imageview
    }
}
