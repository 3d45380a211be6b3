/*
 * Relays every lifecycle event to a three-argument handler. The handler receives this observer
 * first, then the source owner and the event, so it can reach the observer itself, for example to
 * remove it.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function3;

public final class LifecycleExt$listenForEvents$1 implements LifecycleEventObserver {
  final Function3 $handler;

  public LifecycleExt$listenForEvents$1(Function3 handler) {
    this.$handler = handler;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    this.$handler.invoke(this, source, event);
  }
}
