// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written from the app's calls only.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup: a full-screen layer over the activity (shaded unless hasShadowBg is off) holding the
 * content view inflated from getImplLayoutId(). onCreate() runs once, after the first inflation.
 * A tap outside the content or the back key dismiss it unless the Builder turned that off.
 * Subclasses decide where the content sits (placeContent).
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public final PopupHost dialog = new PopupHost(this);
    protected View implView;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Width of the content in pixels; 0 keeps the layout's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height of the content in pixels; 0 keeps the layout's own height. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The content view; by default the layout named by getImplLayoutId(). */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Sets the content's layout params (size and place) before each showing. */
    protected abstract void placeContent(FrameLayout.LayoutParams params);

    public BasePopupView show() {
        if (showing) return this;
        if (implView == null) {
            implView = createImplView();
            // Taps on the content stay in the content; only taps on the shade reach this layer.
            implView.setClickable(true);
            addView(implView);
            onCreate();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) implView.getLayoutParams();
        if (getPopupWidth() > 0) params.width = getPopupWidth();
        if (getPopupHeight() > 0) params.height = getPopupHeight();
        placeContent(params);
        implView.setLayoutParams(params);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        dialog.attach();
        showing = true;
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        dialog.detach();
        onDismiss();
    }

    /** Dismisses the popup and drops its content; a later show() builds it anew. */
    public void destroy() {
        dismiss();
        removeAllViews();
        implView = null;
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
