/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model. It asks ownerProducer
 * for the owner and uses that owner's default factory when the owner exposes one, otherwise the
 * factory of the fragment given here. It is paired with ViewModelStoreOwnerProducer over the same
 * owner, so store and factory match. For example, with a parent androidx Fragment as owner, which
 * implements HasDefaultViewModelProviderFactory, the parent's factory is used.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import concurrency.Checks;

import functions.Func0;

import reflection.ArityLambda;

public final class ViewModelFactoryProducer extends ArityLambda implements Func0 {
  public final Func0 ownerProducer;
  public final Fragment fragment;

  public ViewModelFactoryProducer(Func0 ownerProducer, Fragment fragment) {
    super(0);
    this.ownerProducer = ownerProducer;
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    final Object owner = ownerProducer.invoke();
    ViewModelProvider.Factory defaultViewModelProviderFactory = null;
    HasDefaultViewModelProviderFactory factoryOwner;
    if (owner instanceof HasDefaultViewModelProviderFactory) {
      factoryOwner = (HasDefaultViewModelProviderFactory)owner;
    }
    else {
      factoryOwner = null;
    }
    if (factoryOwner != null) {
      defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
    }
    // Fall back to the fragment's own factory.
    if (defaultViewModelProviderFactory == null) {
      defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
    }
    Checks.checkNotNullValue(defaultViewModelProviderFactory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");
    return defaultViewModelProviderFactory;
  }
}
