// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Written from the app's calls only.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

/**
 * A picker panel along the bottom of the activity's screen (added to its decor view over a
 * shade): a bar with cancel, title and confirm, and a row of wheels below. Confirm hands the
 * choice on (returnData) and closes; cancel or a tap on the shade just closes.
 */
public abstract class BasePickerView {
    protected final Context context;
    private final FrameLayout rootView;
    private final LinearLayout wheelsLayout;
    private final TextView titleView;
    private ViewGroup parent;

    protected BasePickerView(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        rootView.addView(panel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);

        wheelsLayout = new LinearLayout(context);
        panel.addView(wheelsLayout);
    }

    /** Hands the wheels' choice to the listener; submit is the confirm view that was tapped. */
    protected abstract void returnData(View submit);

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void show() {
        if (isShowing()) return;
        parent = (ViewGroup) findActivity(context).getWindow().getDecorView();
        parent.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * withAnim is ignored in this stub, which always shows the panel without animation, unlike the
     * library, which slides the panel in when withAnim is true.
     */
    public void show(boolean withAnim) {
        show();
    }

    public boolean isShowing() {
        return parent != null;
    }

    /**
     * This stub removes the panel at once, unlike the library, which plays its slide-out animation
     * first.
     */
    public void dismiss() {
        if (parent != null) {
            parent.removeView(rootView);
            parent = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A picker needs an Activity context");
    }
}
