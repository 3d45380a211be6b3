/*
 * Adapts six one-argument callbacks to the androidx DefaultLifecycleObserver interface, giving
 * each lifecycle event its own handler. Each observer method passes its LifecycleOwner straight to
 * the callback stored for that event. The callbacks are fixed at construction and are called
 * without a null check, so every one must be non-null before its event arrives.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class LifecycleExt$addObserver$7 implements DefaultLifecycleObserver {
  final Function1 $onCreate$inlined;
  final Function1 $onStart$inlined;
  final Function1 $onResume$inlined;
  final Function1 $onPause$inlined;
  final Function1 $onStop$inlined;
  final Function1 $onDestroy$inlined;

  /**
   * Argument order is create, start, resume, pause, stop, destroy. Swapping two arguments of the
   * same Function1 type still compiles but sends those events to the wrong handlers.
   */
  public LifecycleExt$addObserver$7(Function1 onCreate, Function1 onStart, Function1 onResume, Function1 onPause, Function1 onStop, Function1 onDestroy) {
    this.$onCreate$inlined = onCreate;
    this.$onStart$inlined = onStart;
    this.$onResume$inlined = onResume;
    this.$onPause$inlined = onPause;
    this.$onStop$inlined = onStop;
    this.$onDestroy$inlined = onDestroy;
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    this.$onResume$inlined.invoke(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    this.$onDestroy$inlined.invoke(owner);
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    this.$onCreate$inlined.invoke(owner);
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    this.$onPause$inlined.invoke(owner);
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    this.$onStart$inlined.invoke(owner);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    this.$onStop$inlined.invoke(owner);
  }
}
