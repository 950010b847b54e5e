// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written from the app's calls only.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup whose content sits right below the Builder's atView, left edges aligned, or above it
 * when the content would not fit below; kept inside the window horizontally.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
        View atView = popupInfo.atView;
        if (atView == null) return;
        int[] at = new int[2];
        atView.getLocationInWindow(at);
        View root = PopupHost.findActivity(getContext()).getWindow().getDecorView();
        int windowWidth = root.getWidth() > 0 ? root.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int windowHeight = root.getHeight() > 0 ? root.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int top = at[1] + atView.getHeight();
        if (params.height > 0 && top + params.height > windowHeight && at[1] >= params.height) {
            top = at[1] - params.height;
        }
        int left = at[0];
        if (params.width > 0 && left + params.width > windowWidth) left = Math.max(0, windowWidth - params.width);
        params.leftMargin = left;
        params.topMargin = top;
    }
}
