// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written from the app's calls only.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

/**
 * Puts a popup over the screen of the activity it was made for: the popup is added to the
 * activity's decor view, and taken off again. dismiss() closes the popup the normal way.
 */
public class PopupHost {
    private final BasePopupView popup;
    private ViewGroup parent;

    PopupHost(BasePopupView popup) {
        this.popup = popup;
    }

    void attach() {
        parent = (ViewGroup) findActivity(popup.getContext()).getWindow().getDecorView();
        parent.addView(popup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void detach() {
        if (parent != null) {
            parent.removeView(popup);
            parent = null;
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an Activity context");
    }
}
