/*
 * Forwards only the resume event to a single callback. Every other lifecycle method is empty, so
 * those events are dropped.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class LifecycleExt$doOnResume$$inlined$addObserver$1 implements DefaultLifecycleObserver {
  final Function1 $callback;

  public LifecycleExt$doOnResume$$inlined$addObserver$1(Function1 callback) {
    this.$callback = callback;
  }

  /**
   * Hands the resumed owner to $callback. It is invoked without a null check, so a non-null
   * callback is required.
   */
  @Override
  public void onResume(LifecycleOwner owner) {
    this.$callback.invoke(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
  }

  @Override
  public void onPause(LifecycleOwner owner) {
  }

  @Override
  public void onStart(LifecycleOwner owner) {
  }

  @Override
  public void onStop(LifecycleOwner owner) {
  }
}
