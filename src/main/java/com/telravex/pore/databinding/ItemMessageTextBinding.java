/*
 * Declares the views and the single bindable variable of the item_message_text layout: content,
 * who and time text, a dot view and a MessageBean item. There is no navigator variable. The static
 * inflate and bind methods create or attach an instance, and the shorter overloads use the default
 * binding component.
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
public abstract class ItemMessageTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView content;
    @NonNull
    public final android.view.View dot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView time;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView who;
    // variables
    @Bindable
    protected com.telravex.pore.message.bean.MessageBean mItem;

    protected ItemMessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView content, android.view.View dot, androidx.appcompat.widget.AppCompatTextView time, androidx.appcompat.widget.AppCompatTextView who) {
        // The subclass passes views it has already located, and _localFieldCount is the number of
        // observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.dot = dot;
        this.time = time;
        this.who = who;
    }

    //getters and abstract for variables

    public abstract void setItem(@Nullable com.telravex.pore.message.bean.MessageBean Item);
    /**
     * Returns the stored item, which is null until setItem is called.
     */
    @Nullable
    public com.telravex.pore.message.bean.MessageBean getItem() {
        return mItem;
    }

    //static methods for inflate and bind

    @NonNull
    public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the new view to root, while false uses root only for layout
        // parameters.
        return ViewDataBinding.<ItemMessageTextBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_message_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root element's layout parameters are not applied until the
        // caller adds the view.
        return ViewDataBinding.<ItemMessageTextBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_message_text, null, false, bindingComponent);
    }
    public static ItemMessageTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMessageTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated item_message_text view, and the cast expects that layout.
        return (ItemMessageTextBinding)bind(bindingComponent, view, com.telravex.pore.R.layout.item_message_text);
    }

}
