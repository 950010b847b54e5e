/*
 * Declares the des text view, the noData image and a bindable EmptyItemBean item for the
 * item_order_empty layout. Subclasses implement setItem, and getItem returns the stored item or
 * null. The static inflate and bind methods create or attach an instance for that layout, and the
 * shorter overloads use the default binding component.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ItemOrderEmptyBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView des;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView noData;
    // variables
    @Bindable
    protected com.telravex.pore.base.EmptyItemBean mItem;

    protected ItemOrderEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView des, androidx.appcompat.widget.AppCompatImageView noData) {
        // The subclass passes views it has already located, and _localFieldCount is how many
        // observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.des = des;
        this.noData = noData;
    }

    //getters and abstract for variables

    public abstract void setItem(@Nullable com.telravex.pore.base.EmptyItemBean Item);
    @Nullable
    public com.telravex.pore.base.EmptyItemBean getItem() {
        return mItem;
    }

    //static methods for inflate and bind

    @NonNull
    public static ItemOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the new view to root, while false uses root only for layout
        // parameters.
        return ViewDataBinding.<ItemOrderEmptyBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_order_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root element's layout parameters are not applied until the
        // caller adds the view.
        return ViewDataBinding.<ItemOrderEmptyBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_order_empty, null, false, bindingComponent);
    }
    public static ItemOrderEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOrderEmptyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing item_order_empty view instead of inflating a new one, and the cast
        // expects that layout.
        return (ItemOrderEmptyBinding)bind(bindingComponent, view, com.telravex.pore.R.layout.item_order_empty);
    }

}
