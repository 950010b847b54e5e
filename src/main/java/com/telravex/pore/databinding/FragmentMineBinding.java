/*
 * Declares typed view references and two bindable view models for the fragment_mine layout,
 * leaving setVm, setEqVm and the binding logic to a subclass. A subclass constructor passes in
 * each view already found in the inflated hierarchy, along with the number of observed fields for
 * the base ViewDataBinding. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or the runtime's bind for R.layout.fragment_mine. Callers
 * therefore get a binding whose views stay fixed for its lifetime, while the two model fields can
 * be replaced through the setters.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.circleimageview.CircleImageView;
import com.telravex.pore.R;
import com.telravex.pore.login.vm.EquipmentViewModel;
import com.telravex.pore.login.vm.UserViewModel;

public abstract class FragmentMineBinding extends ViewDataBinding {
    /**
     * Every view field is final and non-null, assigned once by the constructor from the inflated
     * hierarchy.
     */
    @NonNull
    public final LinearLayoutCompat contactService;
    @NonNull
    public final AppCompatTextView departmentName;
    @NonNull
    public final AppCompatTextView doctorName;
    @NonNull
    public final AppCompatTextView doctorTips;
    @NonNull
    public final AppCompatTextView equipmentManage;
    @NonNull
    public final RecyclerView equipmentRv;
    @NonNull
    public final AppCompatTextView groupName;
    @NonNull
    public final LinearLayoutCompat helpCenter;
    @NonNull
    public final AppCompatTextView historyTips;
    @NonNull
    public final AppCompatTextView hospitalName;
    @NonNull
    public final AppCompatTextView hospitalNumber;
    @NonNull
    public final AppCompatTextView hospitalTips;
    @NonNull
    public final View lineView3;
    @NonNull
    public final View lineView4;
    @NonNull
    public final View lineView5;
    @NonNull
    public final View none;
    @NonNull
    public final AppCompatTextView other;
    @NonNull
    public final LinearLayoutCompat report;
    @NonNull
    public final LinearLayoutCompat setting;
    @NonNull
    public final LinearLayoutCompat signs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView typeName;
    @NonNull
    public final CircleImageView userImg;
    @NonNull
    public final AppCompatTextView userName;

    /**
     * Protected so the subclass setter can store the model. getVm returns whatever was last
     * stored, or null before any set.
     */
    @Bindable
    protected UserViewModel mVm;

    /**
     * Holds the equipment model, stored through setEqVm; it is null until a caller supplies one.
     */
    @Bindable
    protected EquipmentViewModel mEqVm;

    /**
     * The parameters follow the same alphabetical order as the fields. A subclass must pass the
     * views in exactly this order, because adjacent parameters share types and a swapped pair
     * would still compile.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayoutCompat contactService, AppCompatTextView departmentName,
        AppCompatTextView doctorName, AppCompatTextView doctorTips, AppCompatTextView equipmentManage,
        RecyclerView equipmentRv, AppCompatTextView groupName, LinearLayoutCompat helpCenter,
        AppCompatTextView historyTips, AppCompatTextView hospitalName, AppCompatTextView hospitalNumber,
        AppCompatTextView hospitalTips, View lineView3, View lineView4, View lineView5, View none,
        AppCompatTextView other, LinearLayoutCompat report, LinearLayoutCompat setting,
        LinearLayoutCompat signs, Toolbar toolbar, AppCompatTextView typeName, CircleImageView userImg,
        AppCompatTextView userName) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.contactService = contactService;
        this.departmentName = departmentName;
        this.doctorName = doctorName;
        this.doctorTips = doctorTips;
        this.equipmentManage = equipmentManage;
        this.equipmentRv = equipmentRv;
        this.groupName = groupName;
        this.helpCenter = helpCenter;
        this.historyTips = historyTips;
        this.hospitalName = hospitalName;
        this.hospitalNumber = hospitalNumber;
        this.hospitalTips = hospitalTips;
        this.lineView3 = lineView3;
        this.lineView4 = lineView4;
        this.lineView5 = lineView5;
        this.none = none;
        this.other = other;
        this.report = report;
        this.setting = setting;
        this.signs = signs;
        this.toolbar = toolbar;
        this.typeName = typeName;
        this.userImg = userImg;
        this.userName = userName;
    }

    /**
     * Abstract, so the subclass decides whether storing the model marks anything dirty or
     * schedules a rebind.
     */
    public abstract void setVm(@Nullable UserViewModel Vm);

    @Nullable
    public UserViewModel getVm() {
        return mVm;
    }

    public abstract void setEqVm(@Nullable EquipmentViewModel EqVm);

    @Nullable
    public EquipmentViewModel getEqVm() {
        return mEqVm;
    }

    /**
     * Uses the default DataBindingComponent. When attachToRoot is true, the inflated layout is
     * added to root.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload with an explicit component is deprecated, but it still inflates
     * R.layout.fragment_mine and lets the data-binding runtime build the concrete binding.
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so no container's layout parameters apply.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }
    /**
     * Binds to a view that was already inflated from fragment_mine, using the default component.
     */
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the runtime returns a binding of this layout's class for the given
        // view.
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
