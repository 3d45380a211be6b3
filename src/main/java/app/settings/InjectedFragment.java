package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ads.NativeAdController;

import base.BaseFragment;

import app.lifecycle.BatteryOptManager;

import com.zenrolio.timerplus.feature.settings.PreferencesFragment;

import app.compat.HapticFeedback;
import common.Logger;
import app.compat.Preferences;

import component.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

import inapp.InAppController;

import app.support2.UserTierProvider;

import util.HiltUtils;

/**
 * Hilt base that wraps the fragment's context in its component and fills its fields on attach.
 * inject casts to PreferencesFragment, so only that subclass can use this base.
 */
public abstract class InjectedFragment extends BaseFragment implements GeneratedComponentManager {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private final Object componentManagerLock;
   private volatile FragmentComponentManager componentManager;
   private boolean injected;

   public InjectedFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   public GeneratedComponentManager componentManager() {
      return getComponentManager();
   }

   /**
    * Double-checked locking. The volatile field makes sure other threads see a fully built
    * manager, and only one is ever created.
    */
   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         Object componentManagerLock = this.componentManagerLock;
         synchronized (componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final void initComponentContext() {
      // Built once and kept across later attaches. onAttach(Activity) checks that it still belongs
      // to the same activity.
      if (this.componentContext == null) {
         Context superContext = super.getContext();
         this.componentContext = new ViewComponentManager.FragmentContextWrapper(superContext, this);
         this.disableGetContextFix = HiltUtils.isGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // While detached, returns null like a plain fragment. When the fix is disabled, it returns
      // the wrapper instead.
      if (super.getContext() == null) {
         if (!this.disableGetContextFix) {
            return null;
         }
      }

      this.initComponentContext();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // Both onAttach overloads call inject, and attaching can repeat. This flag makes the fields
      // get assigned only once.
      if (!this.injected) {
         this.injected = true;
         FragmentComponent component = (FragmentComponent) this.generatedComponent();
         PreferencesFragment fragment = (PreferencesFragment) this;
         SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) component).singletonComponent;
         fragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedbackProvider.get();
         fragment.preferences = (Preferences) singletonComponent.preferencesProvider.get();
         fragment.inAppController = (InAppController) singletonComponent.inAppControllerProvider.get();
         fragment.nativeAdController = (NativeAdController) singletonComponent.nativeAdControllerProvider.get();
         fragment.userTierProvider = (UserTierProvider) singletonComponent.userTierProviderProvider.get();
         fragment.logger = (Logger) singletonComponent.loggerProvider.get();
         fragment.batteryOptManager = (BatteryOptManager) singletonComponent.batteryOptManagerProvider.get();
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      boolean sameActivity;
      // A wrapper kept from an earlier attach must point at this activity. A retained fragment
      // moved to a new activity fails the check.
      if (context != null && FragmentComponentManager.findActivity(context) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      HiltUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment get a context that resolves from the fragment's component,
      // not just the activity's.
      return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }
}
