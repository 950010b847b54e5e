/*
 * Exposes the message input and send button of pop_send_message_text as typed fields, and provides
 * the inflate and bind factories for that layout. The non-deprecated overloads fill in
 * DataBindingUtil's default component and delegate to their component-taking versions. Those
 * versions pass the layout id to the ViewDataBinding base. Both fields are set once, by the
 * protected constructor that the Impl subclass calls.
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

/**
 * Binding for pop_send_message_text: the message field and the send button.
 */
public abstract class PopSendMessageTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final AppCompatTextView sendButton;

  protected PopSendMessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText content,
      AppCompatTextView sendButton) {
    // content is an editable field and sendButton is a text view; the Impl passes both from its
    // mapped bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.sendButton = sendButton;
  }

  @NonNull
  public static PopSendMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflater build the root's layout params from it, even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSendMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopSendMessageTextBinding>inflateInternal(inflater, R.layout.pop_send_message_text, root, attachToRoot, component);
  }

  @NonNull
  public static PopSendMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSendMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopSendMessageTextBinding>inflateInternal(inflater, R.layout.pop_send_message_text, null, false, component);
  }

  @NonNull
  public static PopSendMessageTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopSendMessageTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class's bind with this layout id, so the view has to be the root of
    // pop_send_message_text.
    return (PopSendMessageTextBinding)bind(component, view, R.layout.pop_send_message_text);
  }
}
