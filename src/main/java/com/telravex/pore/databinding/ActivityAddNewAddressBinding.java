/*
 * Exposes the views of R.layout.activity_add_new_address as typed public fields and offers static
 * factories that either inflate that layout or wrap a root that was already inflated. Each factory
 * ends in ViewDataBinding's inflateInternal or bind, and the subclass instance built there passes
 * the views into the protected constructor. The class declares no bindable variable, so it writes
 * nothing into the views; it only hands out view references and the included toolbar's own binding
 * in tc.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

@SuppressWarnings("unchecked")
public abstract class ActivityAddNewAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView area;

  @NonNull
  public final AppCompatTextView areaNumber;

  @NonNull
  public final AppCompatEditText detailAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final AppCompatImageView positionIcon;

  @NonNull
  public final AppCompatEditText receiveName;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * Binding object of the included toolbar layout rather than a view, so the toolbar's views are
   * reached through tc's own fields.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final AppCompatEditText userPhone;

  /**
   * Parameters follow the alphabetical order of the fields and are stored one to one. Neighbours
   * of the same type, such as divider and divider2, would swap silently if a subclass passed them
   * out of order. _localFieldCount goes straight to ViewDataBinding as the number of observed
   * slots.
   */
  protected ActivityAddNewAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView area, AppCompatTextView areaNumber, AppCompatEditText detailAddress,
      View divider, View divider2, View divider3, AppCompatImageView iconPhone,
      AppCompatImageView positionIcon, AppCompatEditText receiveName, AppCompatTextView sure,
      IncludeToolbarBinding tc, AppCompatImageView userIcon, AppCompatEditText userPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.areaNumber = areaNumber;
    this.detailAddress = detailAddress;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.iconPhone = iconPhone;
    this.positionIcon = positionIcon;
    this.receiveName = receiveName;
    this.sure = sure;
    this.tc = tc;
    this.userIcon = userIcon;
    this.userPhone = userPhone;
  }

  @NonNull
  public static ActivityAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. With attachToRoot false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNewAddressBinding>inflateInternal(inflater, R.layout.activity_add_new_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view is detached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNewAddressBinding>inflateInternal(inflater, R.layout.activity_add_new_address, null, false, component);
  }

  public static ActivityAddNewAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddNewAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from R.layout.activity_add_new_address, because the cast
    // relies on bind returning the binding built for that layout id.
    return (ActivityAddNewAddressBinding)bind(component, view, R.layout.activity_add_new_address);
  }
}
