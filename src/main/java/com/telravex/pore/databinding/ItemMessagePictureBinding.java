/*
 * Declares the views and bindable variables of the item_message_picture layout: a dot view, name
 * and time text, the pic image, a MessageBean item and an ItemNavigatorWithView navigator.
 * Subclasses supply the two abstract setters, and the getters return the stored fields, which may
 * be null. The static inflate and bind methods create or attach an instance for that layout. The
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
public abstract class ItemMessagePictureBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View dot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView name;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView pic;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView time;
    // variables
    @Bindable
    protected com.telravex.pore.message.bean.MessageBean mItem;
    @Bindable
    protected com.telravex.pore.base.ItemNavigatorWithView mNavigator;

    protected ItemMessagePictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View dot, androidx.appcompat.widget.AppCompatTextView name, androidx.appcompat.widget.AppCompatImageView pic, androidx.appcompat.widget.AppCompatTextView time) {
        // The subclass passes views it has already located, and _localFieldCount is how many
        // observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.dot = dot;
        this.name = name;
        this.pic = pic;
        this.time = time;
    }

    //getters and abstract for variables

    public abstract void setItem(@Nullable com.telravex.pore.message.bean.MessageBean Item);
    @Nullable
    public com.telravex.pore.message.bean.MessageBean getItem() {
        return mItem;
    }
    @Nullable
    public com.telravex.pore.base.ItemNavigatorWithView getNavigator() {
        return mNavigator;
    }
    public abstract void setNavigator(@Nullable com.telravex.pore.base.ItemNavigatorWithView Navigator);

    //static methods for inflate and bind

    @NonNull
    public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only provides layout parameters. With true, the new view
        // is also added to it.
        return ViewDataBinding.<ItemMessagePictureBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_message_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root element's layout parameters are not applied, so the caller must
        // add the view with its own.
        return ViewDataBinding.<ItemMessagePictureBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_message_picture, null, false, bindingComponent);
    }
    public static ItemMessagePictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMessagePictureBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated item_message_picture view, and the cast expects that layout.
        return (ItemMessagePictureBinding)bind(bindingComponent, view, com.telravex.pore.R.layout.item_message_picture);
    }

}
