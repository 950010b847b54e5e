/*
 * Abstract binding for dialog_bottom_choose that exposes its three option text views to the code
 * that shows the dialog. The inflate and bind overloads pass this layout id to the ViewDataBinding
 * helpers and return the concrete subclass, which fills the fields in constructor order.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for dialog_bottom_choose: take a photo, choose from the album, or cancel.
 */
public abstract class DialogBottomChooseBinding extends ViewDataBinding {
  /**
   * Text view with id cancel.
   */
  @NonNull
  public final AppCompatTextView cancel;

  /**
   * Text view with id choosePicture.
   */
  @NonNull
  public final AppCompatTextView choosePicture;

  /**
   * Text view with id takePicture.
   */
  @NonNull
  public final AppCompatTextView takePicture;

  /**
   * Parameters are ordered cancel, choosePicture, takePicture, which is the reverse of their slot
   * order in the subclass.
   */
  protected DialogBottomChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      AppCompatTextView choosePicture,
      AppCompatTextView takePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.choosePicture = choosePicture;
    this.takePicture = takePicture;
  }

  @NonNull
  public static DialogBottomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated content is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomChooseBinding>inflateInternal(inflater, R.layout.dialog_bottom_choose, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root, for example as dialog
    // content.
    return ViewDataBinding.<DialogBottomChooseBinding>inflateInternal(inflater, R.layout.dialog_bottom_choose, null, false, component);
  }

  @NonNull
  public static DialogBottomChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a dialog_bottom_choose hierarchy.
    return (DialogBottomChooseBinding)bind(component, view, R.layout.dialog_bottom_choose);
  }
}
