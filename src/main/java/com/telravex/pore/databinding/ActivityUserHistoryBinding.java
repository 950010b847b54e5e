/*
 * Declares the public view fields of the user history layout and the static ways to get an
 * instance. Each inflate overload ends in inflateInternal with R.layout.activity_user_history, and
 * each bind overload in ViewDataBinding.bind with the same layout. The forms without a component
 * fill in DataBindingUtil.getDefaultComponent(). A concrete subclass passes the views found in the
 * layout to the protected constructor, which stores each once in a final field.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.telravex.pore.R;
import com.telravex.pore.view.calendar.CalendarLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityUserHistoryBinding extends ViewDataBinding {

    public final CalendarView calendar;
    public final CalendarLayout calenderLayout;
    public final CalendarLinearLayout contentView;
    public final MagicIndicator tab;
    public final MaterialToolbar toolbar;
    public final ViewPager2 vp;
    public final AppCompatTextView yearMonth;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields a subclass
     * tracks; a subclass must pass the views in exactly the parameter order shown.
     */
    protected ActivityUserHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CalendarView calendar
        , CalendarLayout calenderLayout, CalendarLinearLayout contentView, MagicIndicator tab
        , MaterialToolbar toolbar, ViewPager2 vp, AppCompatTextView yearMonth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.calenderLayout = calenderLayout;
        this.contentView = contentView;
        this.tab = tab;
        this.toolbar = toolbar;
        this.vp = vp;
        this.yearMonth = yearMonth;
    }

    @NonNull
    public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the fixed layout id; the cast relies on that
        // layout resolving to this binding type.
        return (ActivityUserHistoryBinding)inflateInternal(inflater, R.layout.activity_user_history, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the caller must attach the returned root itself.
        return (ActivityUserHistoryBinding)inflateInternal(inflater, R.layout.activity_user_history, null, false, component);
    }
    /**
     * Binds to a view already inflated from activity_user_history instead of inflating a new one.
     */
    public static ActivityUserHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUserHistoryBinding)bind(component, view, R.layout.activity_user_history);
    }
}
