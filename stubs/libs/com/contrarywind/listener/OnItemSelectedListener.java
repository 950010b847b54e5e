// Stand-in for Android-PickerView's WheelView (com.contrarywind), which no registry serves.
package com.contrarywind.listener;

/** Told the wheel's item once the user has moved the wheel. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
