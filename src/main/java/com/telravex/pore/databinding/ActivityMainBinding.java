/*
 * Declares the main screen's binding contract: public references to the bottom navigation,
 * business text view and fragment container, plus a bindable user view model slot. The static
 * inflate and bind helpers resolve the activity_main layout through the data binding library,
 * which returns the concrete subclass that fills these fields and implements setVm.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telravex.pore.R;
import com.telravex.pore.login.vm.UserViewModel;

/**
 * Subclasses pass in views already found in the layout; every view field is final and set once in
 * the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavi;

  @NonNull
  public final AppCompatTextView businessView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the user view model read by the layout's expressions; it is written only by the
   * subclass's setVm.
   */
  @Bindable
  protected UserViewModel mVm;

  /**
   * The local field count tells the base class how many observable values the subclass tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavi, AppCompatTextView businessView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavi = bottomNavi;
    this.businessView = businessView;
    this.container = container;
  }

  /**
   * Implementations must store the model and schedule a rebind so the screen reflects it.
   */
  public abstract void setVm(@Nullable UserViewModel vm);

  @Nullable
  public UserViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_main under root, attaching it only when attachToRoot is true, and returns
    // the binding created for that layout.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller places the root view itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds an already inflated activity_main view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_main; the library checks the view
    // against that layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
