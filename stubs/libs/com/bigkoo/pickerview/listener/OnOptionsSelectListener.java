// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Written from the app's calls only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the positions chosen on the (up to three) wheels of an options picker. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
