/*
 * Gives typed access to the sixteen views of activity_patient_info: seven AppCompatEditTexts,
 * seven AppCompatTextViews, a Toolbar and a ConsecutiveScrollerLayout. The binding only holds
 * references; it sets no text or listeners itself. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms, which inflate through
 * ViewDataBinding.inflateInternal. bind wraps an already inflated tree found by
 * R.layout.activity_patient_info. ActivityPatientInfoBindingImpl supplies every view once, through
 * the protected constructor.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telravex.pore.R;

public abstract class ActivityPatientInfoBinding extends ViewDataBinding {
  /**
   * The AppCompatEditText fields (admissionNumber, detailAddress, height, patientAge, patientName,
   * patientPhone, weight) hold whatever the user typed. Nothing in this binding writes to them, so
   * reading and checking their text is left to the caller.
   */
  @NonNull
  public final AppCompatEditText admissionNumber;

  @NonNull
  public final AppCompatTextView complete;

  @NonNull
  public final AppCompatEditText detailAddress;

  @NonNull
  public final AppCompatTextView family;

  @NonNull
  public final AppCompatEditText height;

  @NonNull
  public final AppCompatTextView man;

  @NonNull
  public final AppCompatTextView notShangHai;

  @NonNull
  public final AppCompatEditText patientAge;

  @NonNull
  public final AppCompatEditText patientName;

  @NonNull
  public final AppCompatEditText patientPhone;

  /**
   * Typed as ConsecutiveScrollerLayout, so the layout must use that class at this id or the cast
   * in ActivityPatientInfoBindingImpl fails.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final AppCompatTextView self;

  @NonNull
  public final AppCompatTextView shanghai;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText weight;

  @NonNull
  public final AppCompatTextView woman;

  /**
   * Parameters are in field-name order, and ActivityPatientInfoBindingImpl must pass its slots in
   * exactly this order. Swapping two views of the same type would compile but bind the wrong view.
   */
  protected ActivityPatientInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText admissionNumber, AppCompatTextView complete,
      AppCompatEditText detailAddress, AppCompatTextView family, AppCompatEditText height,
      AppCompatTextView man, AppCompatTextView notShangHai, AppCompatEditText patientAge,
      AppCompatEditText patientName, AppCompatEditText patientPhone,
      ConsecutiveScrollerLayout scrollView, AppCompatTextView self, AppCompatTextView shanghai,
      Toolbar toolbar, AppCompatEditText weight, AppCompatTextView woman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.admissionNumber = admissionNumber;
    this.complete = complete;
    this.detailAddress = detailAddress;
    this.family = family;
    this.height = height;
    this.man = man;
    this.notShangHai = notShangHai;
    this.patientAge = patientAge;
    this.patientName = patientName;
    this.patientPhone = patientPhone;
    this.scrollView = scrollView;
    this.self = self;
    this.shanghai = shanghai;
    this.toolbar = toolbar;
    this.weight = weight;
    this.woman = woman;
  }

  /**
   * With attachToRoot false, root only lends layout parameters. A null root gives the tree no
   * parent parameters.
   */
  @NonNull
  public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPatientInfoBinding>inflateInternal(inflater, R.layout.activity_patient_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPatientInfoBinding>inflateInternal(inflater, R.layout.activity_patient_info, null, false, component);
  }

  /**
   * Expects a tree inflated from activity_patient_info, because the binding is looked up by that
   * layout id.
   */
  public static ActivityPatientInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPatientInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPatientInfoBinding)bind(component, view, R.layout.activity_patient_info);
  }
}
