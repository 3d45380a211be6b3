/*
 * Watches a Lifecycle until the first event whose callback field is non-null. Events whose field
 * is null are ignored, and the observer stays registered. All seven fields are mutable and have no
 * constructor to set them, so they must be assigned before the lifecycle dispatches to this
 * observer.
 */
package com.zenrolio.android.ktx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

// Unregisters itself from the lifecycle before forwarding the first event that has a callback.
public final class LifecycleExt$addOneshotObserver$1 implements DefaultLifecycleObserver {
  /**
   * Must be the same Lifecycle this observer was added to; otherwise removeObserver does not
   * detach it, and it can fire again on later events.
   */
  Lifecycle $this_addOneshotObserver;
  Function1 $onCreate;
  Function1 $onStart;
  Function1 $onResume;
  Function1 $onPause;
  Function1 $onStop;
  Function1 $onDestroy;

  @Override
  public void onResume(LifecycleOwner owner) {
    // The field is read once into a local, so the null check and the call use the same value even
    // if the field is reassigned.
    Function1 callback = this.$onResume;
    if (callback != null) {
      // Removal finishes before the callback runs, so the observer is already detached even if the
      // callback throws.
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    Function1 callback = this.$onDestroy;
    if (callback != null) {
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    Function1 callback = this.$onCreate;
    if (callback != null) {
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    Function1 callback = this.$onPause;
    if (callback != null) {
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    Function1 callback = this.$onStart;
    if (callback != null) {
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    Function1 callback = this.$onStop;
    if (callback != null) {
      this.$this_addOneshotObserver.removeObserver(this);
      callback.invoke(owner);
    }
  }
}
