/*
 * Forwards each Callback event unchanged to one replaceable delegate, so a subclass can override
 * single events and pass the rest through.
 */
package com.brirotro.sdk.callback2;

import com.brirotro.sdk.Callback;

import java.util.Map;
import java.util.Objects;

/** A decorator for {@link Callback} */
public class DelegatingCallback implements Callback {

  public Callback delegate;

  /**
   * Leaves delegate null, so setDelegate must be called before any callback method is used.
   */
  public DelegatingCallback() {}

  @Override
  public void onCancel() {
    delegate.onCancel();
  }

  public DelegatingCallback(Callback delegate) {
    this.setDelegate(delegate);
  }

  @Override
  public void onComplete(Map<String, Object> result) {
    delegate.onComplete(result);
  }

  @Override
  public void onError(int errorCode, String errorMsg) {
    delegate.onError(errorCode, errorMsg);
  }

  @Override
  public void onStart() {
    delegate.onStart();
  }

  /**
   * Rejects null, which keeps every forwarding method usable once a delegate is set.
   */
  public void setDelegate(Callback delegate) {
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }
}
