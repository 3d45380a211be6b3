/*
 * Returns the ViewModelStore of whatever ownerProducer yields, so the view model lives in that
 * owner's store; the owner must be a ViewModelStoreOwner, or the cast throws a ClassCastException.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import concurrency.Checks;

import functions.Func0;

import reflection.ArityLambda;

public final class ViewModelStoreOwnerProducer extends ArityLambda implements Func0 {
  public final Func0 ownerProducer;

  public ViewModelStoreOwnerProducer(Func0 ownerProducer) {
    super(0);
    this.ownerProducer = ownerProducer;
  }

  @Override
  public Object invoke() {
    final ViewModelStore viewModelStore = ((ViewModelStoreOwner)ownerProducer.invoke()).getViewModelStore();
    Checks.checkNotNullValue(viewModelStore, "ownerProducer().viewModelStore");
    return viewModelStore;
  }
}
