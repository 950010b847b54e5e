/*
 * Declares the add-member screen's binding: the toolbar, an editable name field and three text
 * views for relationship, sex and birth. No bindable variables exist, so screens read and write
 * these views directly. Static helpers inflate or bind the activity_new_member layout through the
 * data binding library, which returns the concrete subclass that fills the fields.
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

/**
 * Created through the inflate and bind helpers rather than by callers.
 */
public abstract class ActivityNewMemberBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView birth;

  @NonNull
  public final AppCompatTextView relationship;

  @NonNull
  public final AppCompatTextView sex;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The only editable field; the text views beside it are set by the screen.
   */
  @NonNull
  public final AppCompatEditText userName;

  /**
   * The subclass passes views found by id; each final field is set once.
   */
  protected ActivityNewMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView birth, AppCompatTextView relationship, AppCompatTextView sex,
      MaterialToolbar toolbar, AppCompatEditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birth = birth;
    this.relationship = relationship;
    this.sex = sex;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  @NonNull
  public static ActivityNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_new_member under root and attaches it only if attachToRoot is true.
    return ViewDataBinding.<ActivityNewMemberBinding>inflateInternal(inflater, R.layout.activity_new_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<ActivityNewMemberBinding>inflateInternal(inflater, R.layout.activity_new_member, null, false, component);
  }

  public static ActivityNewMemberBinding bind(@NonNull View view) {
    // Binds an already inflated activity_new_member view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding matches the layout id activity_new_member, which makes the cast valid.
    return (ActivityNewMemberBinding)bind(component, view, R.layout.activity_new_member);
  }
}
