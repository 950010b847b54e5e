/*
 * Declares the views and bindable variables of the item_member layout: five view references
 * including a circular user image, a MemberBean item and an ItemNavigator. Subclasses supply the
 * two abstract setters, and the getters return the stored fields, which may be null. The static
 * inflate and bind methods create or attach an instance for that layout. The shorter overloads
 * fill in the default binding component.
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
public abstract class ItemMemberBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView age;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView relationship;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView sex;
    @NonNull
    public final com.brinotor.circleimageview.CircleImageView userImg;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView userName;
    // variables
    @Bindable
    protected com.telravex.pore.mine.bean.MemberBean mItem;
    @Bindable
    protected com.telravex.pore.base.ItemNavigator mNavigator;

    protected ItemMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView age, androidx.appcompat.widget.AppCompatTextView relationship, androidx.appcompat.widget.AppCompatImageView sex, com.brinotor.circleimageview.CircleImageView userImg, androidx.appcompat.widget.AppCompatTextView userName) {
        // The subclass passes views it has already located, and _localFieldCount tells the base
        // class how many observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.relationship = relationship;
        this.sex = sex;
        this.userImg = userImg;
        this.userName = userName;
    }

    //getters and abstract for variables

    public abstract void setItem(@Nullable com.telravex.pore.mine.bean.MemberBean Item);
    @Nullable
    public com.telravex.pore.mine.bean.MemberBean getItem() {
        return mItem;
    }
    @Nullable
    public com.telravex.pore.base.ItemNavigator getNavigator() {
        return mNavigator;
    }
    public abstract void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator);

    //static methods for inflate and bind

    @NonNull
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set app-wide through DataBindingUtil, which is null unless
        // one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ItemMemberBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_member, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the layout parameters declared on the root element are not
        // applied and the caller must attach the view itself.
        return ViewDataBinding.<ItemMemberBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_member, null, false, bindingComponent);
    }
    public static ItemMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMemberBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing item_member view instead of inflating a new one. The cast expects the
        // view to come from that layout.
        return (ItemMemberBinding)bind(bindingComponent, view, com.telravex.pore.R.layout.item_member);
    }

}
