// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Written from the app's calls only.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three linked wheels: the second shows the list that belongs to the first wheel's item,
 * the third the list that belongs to the first two. Turning a wheel resets the wheels after it.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(index -> {
            wheel2.setCurrentItem(0);
            wheel3.setCurrentItem(0);
            linkWheels();
        });
        wheel2.setOnItemSelectedListener(index -> {
            wheel3.setCurrentItem(0);
            linkWheels();
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setCurrentItem(0);
        wheel2.setCurrentItem(0);
        wheel3.setCurrentItem(0);
        linkWheels();
    }

    private void linkWheels() {
        showWheel(wheel2, at(options2, wheel1.getCurrentItem()));
        showWheel(wheel3, at(at(options3, wheel1.getCurrentItem()), wheel2.getCurrentItem()));
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void showWheel(WheelView wheel, List<T> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items != null) wheel.setAdapter(new ArrayWheelAdapter<>(items));
    }

    @Override
    protected void returnData(View submit) {
        listener.onOptionsSelect(wheel1.getCurrentItem(),
                options2 == null ? 0 : wheel2.getCurrentItem(),
                options3 == null ? 0 : wheel3.getCurrentItem(), submit);
    }
}
