/*
 * Declares typed references to the eighteen views of the fragment_spi_data layout, plus static
 * factories that inflate or bind it. The views form six groups sharing a prefix (fef2575, fev1,
 * fev1fvc, fev6, fvc, pef). Each group has two AppCompatTextView fields ending in Text and Unit,
 * and one AppCompatEditText ending in Value. No bindable variables are declared, so the binding
 * only exposes views, and callers read or write the edit texts directly.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class FragmentSpiDataBinding extends ViewDataBinding {
    /**
     * Every field is final and non-null, set once by the constructor and kept for the binding's
     * lifetime.
     */
    @NonNull
    public final AppCompatTextView fef2575Text;
    @NonNull
    public final AppCompatTextView fef2575Unit;
    @NonNull
    public final AppCompatEditText fef2575Value;
    @NonNull
    public final AppCompatTextView fev1Text;
    @NonNull
    public final AppCompatTextView fev1Unit;
    @NonNull
    public final AppCompatEditText fev1Value;
    @NonNull
    public final AppCompatTextView fev1fvcText;
    @NonNull
    public final AppCompatTextView fev1fvcUnit;
    @NonNull
    public final AppCompatEditText fev1fvcValue;
    @NonNull
    public final AppCompatTextView fev6Text;
    @NonNull
    public final AppCompatTextView fev6Unit;
    @NonNull
    public final AppCompatEditText fev6Value;
    @NonNull
    public final AppCompatTextView fvcText;
    @NonNull
    public final AppCompatTextView fvcUnit;
    @NonNull
    public final AppCompatEditText fvcValue;
    @NonNull
    public final AppCompatTextView pefText;
    @NonNull
    public final AppCompatTextView pefUnit;
    @NonNull
    public final AppCompatEditText pefValue;

    /**
     * Parameter order is alphabetical by field name, not by position in the layout. A subclass
     * must follow it exactly, because neighbouring parameters share a type and a swapped pair
     * would compile.
     */
    protected FragmentSpiDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView fef2575Text, AppCompatTextView fef2575Unit, AppCompatEditText fef2575Value,
        AppCompatTextView fev1Text, AppCompatTextView fev1Unit, AppCompatEditText fev1Value,
        AppCompatTextView fev1fvcText, AppCompatTextView fev1fvcUnit, AppCompatEditText fev1fvcValue,
        AppCompatTextView fev6Text, AppCompatTextView fev6Unit, AppCompatEditText fev6Value,
        AppCompatTextView fvcText, AppCompatTextView fvcUnit, AppCompatEditText fvcValue,
        AppCompatTextView pefText, AppCompatTextView pefUnit, AppCompatEditText pefValue) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.fef2575Text = fef2575Text;
        this.fef2575Unit = fef2575Unit;
        this.fef2575Value = fef2575Value;
        this.fev1Text = fev1Text;
        this.fev1Unit = fev1Unit;
        this.fev1Value = fev1Value;
        this.fev1fvcText = fev1fvcText;
        this.fev1fvcUnit = fev1fvcUnit;
        this.fev1fvcValue = fev1fvcValue;
        this.fev6Text = fev6Text;
        this.fev6Unit = fev6Unit;
        this.fev6Value = fev6Value;
        this.fvcText = fvcText;
        this.fvcUnit = fvcUnit;
        this.fvcValue = fvcValue;
        this.pefText = pefText;
        this.pefUnit = pefUnit;
        this.pefValue = pefValue;
    }

    /**
     * Uses the default component; attachToRoot decides whether the inflated layout is added to
     * root.
     */
    @NonNull
    public static FragmentSpiDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSpiDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSpiDataBinding>inflateInternal(inflater, R.layout.fragment_spi_data, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentSpiDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSpiDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSpiDataBinding>inflateInternal(inflater, R.layout.fragment_spi_data, null, false, component);
    }
    /**
     * For a view already inflated from fragment_spi_data.
     */
    public static FragmentSpiDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSpiDataBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from this layout.
        return (FragmentSpiDataBinding)bind(component, view, R.layout.fragment_spi_data);
    }
}
