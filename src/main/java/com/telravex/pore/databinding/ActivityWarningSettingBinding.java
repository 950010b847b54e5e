/*
 * Declares the public view fields of the warning setting layout and its static inflate and bind
 * entry points. Most views come in parallel groups keyed by prefix (br, dia, hr, o2, sys, temp,
 * time), each with a RangeSeekBar, start and end labels, a refresh image and a tips label. Every
 * prefix except time also has low and high labels. A concrete subclass locates the views and
 * passes them to the protected constructor, which stores each in a final field that never changes
 * afterwards. All inflate and bind overloads resolve against R.layout.activity_warning_setting,
 * and the shorter forms supply DataBindingUtil's default component.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.telravex.pore.R;

/**
 * Abstract, so an instance comes only from a subclass through the protected constructor.
 */
public abstract class ActivityWarningSettingBinding extends ViewDataBinding {

    /**
     * Fields are in alphabetical order of name, which is also the order of the constructor
     * parameters and of the assignments; keeping all three in step is what lets a subclass pass
     * views by position.
     */
    public final RangeSeekBar brRangeBar;
    public final AppCompatTextView brRangeEnd;
    public final AppCompatTextView brRangeStar;
    /**
     * The binding holds nothing linking a refresh image or tips label to its bar, so any link
     * between them is left to the calling code.
     */
    public final AppCompatImageView brRefresh;
    public final AppCompatTextView brTips;
    /**
     * Same five-view pattern as the br group: bar, end label, start label, refresh image and tips
     * label.
     */
    public final RangeSeekBar diaRangeBar;
    public final AppCompatTextView diaRangeEnd;
    public final AppCompatTextView diaRangeStar;
    public final AppCompatImageView diaRefresh;
    public final AppCompatTextView diaTips;
    public final AppCompatImageView dot1;
    public final AppCompatImageView dot2;
    public final AppCompatImageView dot3;
    public final AppCompatImageView dot4;
    public final AppCompatImageView dot5;
    public final AppCompatImageView dot6;
    public final AppCompatImageView dot7;
    /**
     * High and low labels exist for six prefixes but not for time, so code that pairs highX or
     * lowX with xRangeBar must leave time out.
     */
    public final AppCompatTextView highBr;
    public final AppCompatTextView highDia;
    public final AppCompatTextView highHr;
    public final AppCompatTextView highO2;
    public final AppCompatTextView highSys;
    public final AppCompatTextView highTemp;
    public final RangeSeekBar hrRangeBar;
    public final AppCompatTextView hrRangeEnd;
    public final AppCompatTextView hrRangeStar;
    public final AppCompatImageView hrRefresh;
    public final AppCompatTextView hrTips;
    /**
     * line1 to line6 are text views here, unlike the plain View line fields bound in
     * ActivitySpiroVerBindingImpl, so they can be given text.
     */
    public final AppCompatTextView line1;
    public final AppCompatTextView line2;
    public final AppCompatTextView line3;
    public final AppCompatTextView line4;
    public final AppCompatTextView line5;
    public final AppCompatTextView line6;
    public final AppCompatTextView lowBr;
    public final AppCompatTextView lowDia;
    public final AppCompatTextView lowHr;
    public final AppCompatTextView lowO2;
    public final AppCompatTextView lowSys;
    public final AppCompatTextView lowTemp;
    public final RangeSeekBar o2RangeBar;
    public final AppCompatTextView o2RangeEnd;
    public final AppCompatTextView o2RangeStar;
    public final AppCompatImageView o2Refresh;
    public final AppCompatTextView o2Tips;
    /**
     * save is a text view and switchButton a SwitchButton from the kyleduo library; neither one
     * belongs to a prefix group.
     */
    public final AppCompatTextView save;
    public final SwitchButton switchButton;
    public final RangeSeekBar sysRangeBar;
    public final AppCompatTextView sysRangeEnd;
    public final AppCompatTextView sysRangeStar;
    public final AppCompatImageView sysRefresh;
    public final AppCompatTextView sysTips;
    public final RangeSeekBar tempRangeBar;
    public final AppCompatTextView tempRangeEnd;
    public final AppCompatTextView tempRangeStar;
    public final AppCompatImageView tempRefresh;
    public final AppCompatTextView tempTips;
    public final AppCompatTextView time;
    public final RangeSeekBar timeRangeBar;
    public final AppCompatTextView timeRangeEnd;
    public final AppCompatTextView timeRangeStar;
    public final AppCompatImageView timeRefresh;
    public final AppCompatTextView timeTips;
    public final AppCompatTextView title;
    /**
     * This is androidx.appcompat's Toolbar, not the MaterialToolbar of the user history binding,
     * so code shared between the two screens can't assume the Material type.
     */
    public final Toolbar toolbar;
    public final AppCompatTextView warning;

    /**
     * The view parameters follow field order, so a subclass that swaps two arguments of the same
     * type, such as brRangeEnd and brRangeStar, still compiles but puts each label in the other's
     * field.
     */
    protected ActivityWarningSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RangeSeekBar brRangeBar
        , AppCompatTextView brRangeEnd, AppCompatTextView brRangeStar, AppCompatImageView brRefresh
        , AppCompatTextView brTips, RangeSeekBar diaRangeBar, AppCompatTextView diaRangeEnd
        , AppCompatTextView diaRangeStar, AppCompatImageView diaRefresh, AppCompatTextView diaTips
        , AppCompatImageView dot1, AppCompatImageView dot2, AppCompatImageView dot3
        , AppCompatImageView dot4, AppCompatImageView dot5, AppCompatImageView dot6
        , AppCompatImageView dot7, AppCompatTextView highBr, AppCompatTextView highDia
        , AppCompatTextView highHr, AppCompatTextView highO2, AppCompatTextView highSys
        , AppCompatTextView highTemp, RangeSeekBar hrRangeBar, AppCompatTextView hrRangeEnd
        , AppCompatTextView hrRangeStar, AppCompatImageView hrRefresh, AppCompatTextView hrTips
        , AppCompatTextView line1, AppCompatTextView line2, AppCompatTextView line3
        , AppCompatTextView line4, AppCompatTextView line5, AppCompatTextView line6
        , AppCompatTextView lowBr, AppCompatTextView lowDia, AppCompatTextView lowHr
        , AppCompatTextView lowO2, AppCompatTextView lowSys, AppCompatTextView lowTemp
        , RangeSeekBar o2RangeBar, AppCompatTextView o2RangeEnd, AppCompatTextView o2RangeStar
        , AppCompatImageView o2Refresh, AppCompatTextView o2Tips, AppCompatTextView save
        , SwitchButton switchButton, RangeSeekBar sysRangeBar, AppCompatTextView sysRangeEnd
        , AppCompatTextView sysRangeStar, AppCompatImageView sysRefresh, AppCompatTextView sysTips
        , RangeSeekBar tempRangeBar, AppCompatTextView tempRangeEnd, AppCompatTextView tempRangeStar
        , AppCompatImageView tempRefresh, AppCompatTextView tempTips, AppCompatTextView time
        , RangeSeekBar timeRangeBar, AppCompatTextView timeRangeEnd, AppCompatTextView timeRangeStar
        , AppCompatImageView timeRefresh, AppCompatTextView timeTips, AppCompatTextView title
        , Toolbar toolbar, AppCompatTextView warning
    ) {
        // super must run first; each view is then stored exactly as given, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.brRangeBar = brRangeBar;
        this.brRangeEnd = brRangeEnd;
        this.brRangeStar = brRangeStar;
        this.brRefresh = brRefresh;
        this.brTips = brTips;
        this.diaRangeBar = diaRangeBar;
        this.diaRangeEnd = diaRangeEnd;
        this.diaRangeStar = diaRangeStar;
        this.diaRefresh = diaRefresh;
        this.diaTips = diaTips;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.dot5 = dot5;
        this.dot6 = dot6;
        this.dot7 = dot7;
        this.highBr = highBr;
        this.highDia = highDia;
        this.highHr = highHr;
        this.highO2 = highO2;
        this.highSys = highSys;
        this.highTemp = highTemp;
        this.hrRangeBar = hrRangeBar;
        this.hrRangeEnd = hrRangeEnd;
        this.hrRangeStar = hrRangeStar;
        this.hrRefresh = hrRefresh;
        this.hrTips = hrTips;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.lowBr = lowBr;
        this.lowDia = lowDia;
        this.lowHr = lowHr;
        this.lowO2 = lowO2;
        this.lowSys = lowSys;
        this.lowTemp = lowTemp;
        this.o2RangeBar = o2RangeBar;
        this.o2RangeEnd = o2RangeEnd;
        this.o2RangeStar = o2RangeStar;
        this.o2Refresh = o2Refresh;
        this.o2Tips = o2Tips;
        this.save = save;
        this.switchButton = switchButton;
        this.sysRangeBar = sysRangeBar;
        this.sysRangeEnd = sysRangeEnd;
        this.sysRangeStar = sysRangeStar;
        this.sysRefresh = sysRefresh;
        this.sysTips = sysTips;
        this.tempRangeBar = tempRangeBar;
        this.tempRangeEnd = tempRangeEnd;
        this.tempRangeStar = tempRangeStar;
        this.tempRefresh = tempRefresh;
        this.tempTips = tempTips;
        this.time = time;
        this.timeRangeBar = timeRangeBar;
        this.timeRangeEnd = timeRangeEnd;
        this.timeRangeStar = timeRangeStar;
        this.timeRefresh = timeRefresh;
        this.timeTips = timeTips;
        this.title = title;
        this.toolbar = toolbar;
        this.warning = warning;
    }

    /**
     * Uses the default component; with attachToRoot false, root only supplies layout params for
     * the inflated view.
     */
    @NonNull
    public static ActivityWarningSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWarningSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call with the fixed layout id; the cast relies on that
        // layout resolving to this binding type.
        return (ActivityWarningSettingBinding)inflateInternal(inflater, R.layout.activity_warning_setting, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWarningSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, via the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWarningSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the root's layout params are not resolved
        // against any container and the caller must attach it.
        return (ActivityWarningSettingBinding)inflateInternal(inflater, R.layout.activity_warning_setting, null, false, component);
    }
    /**
     * Binds to a view already inflated from activity_warning_setting instead of inflating a new
     * one.
     */
    public static ActivityWarningSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWarningSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding.bind which binding type to build for the given view.
        return (ActivityWarningSettingBinding)bind(component, view, R.layout.activity_warning_setting);
    }
}
