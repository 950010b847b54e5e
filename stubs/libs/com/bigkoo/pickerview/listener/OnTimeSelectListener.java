// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Written from the app's calls only.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date chosen on a time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
