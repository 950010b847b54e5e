/*
 * Typed holder for the views of the activity_invitation_codes layout: a material toolbar, four
 * text views and one editable text field. There is no included layout, so every field is a plain
 * view. The inflate overloads delegate to ViewDataBinding.inflateInternal with that layout id, and
 * the bind overloads wrap a tree that already exists. Variants without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the views through the
 * protected constructor.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class ActivityInvitationCodesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView department;

  @NonNull
  public final AppCompatTextView doctor;

  @NonNull
  public final AppCompatTextView hospital;

  @NonNull
  public final AppCompatEditText invitationCode;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameters run alphabetically: department, doctor, hospital, invitationCode, sure,
   * toolbar. The subclass must pass its mapped slots in that order, not in layout order.
   */
  protected ActivityInvitationCodesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView department, AppCompatTextView doctor,
      AppCompatTextView hospital, AppCompatEditText invitationCode, AppCompatTextView sure,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.department = department;
    this.doctor = doctor;
    this.hospital = hospital;
    this.invitationCode = invitationCode;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInvitationCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvitationCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it provides the layout params of the inflated root view, and
    // attachToRoot controls whether the view is added to it.
    return ViewDataBinding.<ActivityInvitationCodesBinding>inflateInternal(inflater, R.layout.activity_invitation_codes, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvitationCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvitationCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns a detached view that has no parent-resolved
    // layout params.
    return ViewDataBinding.<ActivityInvitationCodesBinding>inflateInternal(inflater, R.layout.activity_invitation_codes, null, false, component);
  }

  public static ActivityInvitationCodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvitationCodesBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding from the layout id. The cast assumes that id maps to this
    // class.
    return (ActivityInvitationCodesBinding)bind(component, view, R.layout.activity_invitation_codes);
  }
}
