/*
 * Base for the settings preference screen that wires its dependencies by hand. On attach it wraps
 * the host context, and inject copies dependencies from the application's component into the
 * PreferencesFragment subclass's fields and keeps the view-model factory. getContext and the
 * layout inflater hand out the wrapped context, and generatedComponent caches the component under
 * a lock.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.zenrolio.timerplus.feature.settings.PreferencesFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectedFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private final Object componentManagerLock;
   /**
    * Volatile so that the unlocked first check in generatedComponent sees a fully published value.
    */
   private volatile Object component;
   /**
    * Set before injecting, so repeated onAttach calls inject only once.
    */
   private boolean injected;
   /** Builds the settings screen's shared view model; set by inject(). */
   private ViewModelProvider.Factory viewModelFactory;

   public InjectedFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   public final void initComponentContext() {
      // Only the first call wraps the context; onAttach(Activity) compares the kept wrapper
      // against a newly attached activity.
      if (this.componentContext == null) {
         Context superContext = super.getContext();
         this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
         // Hilt's getContext fix stays off, as by default: detached, getContext gives null.
         this.disableGetContextFix = false;
      }
   }

   /**
    * Double-checked locking. The hand-written graph has no fragment components: the
    * application's component injects.
    */
   @Override
   public final Object generatedComponent() {
      if (this.component == null) {
         synchronized (this.componentManagerLock) {
            if (this.component == null) {
               // requireContext throws when the fragment is detached, and the application must
               // implement GeneratedComponentManager for this cast to succeed.
               this.component = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
            }
         }
      }
      return this.component;
   }

   @Override
   public Context getContext() {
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
      // Null until inject runs in onAttach.
      return this.viewModelFactory;
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         // The component must implement PreferencesFragment_GeneratedInjector and this must be a
         // PreferencesFragment, or these casts throw ClassCastException.
         PreferencesFragment_GeneratedInjector component = (PreferencesFragment_GeneratedInjector) this.generatedComponent();
         PreferencesFragment fragment = (PreferencesFragment) this;
         fragment.hapticFeedback = component.hapticFeedback();
         fragment.preferences = component.preferences();
         fragment.inAppController = component.inAppController();
         fragment.nativeAdController = component.nativeAdController();
         fragment.userTierProvider = component.userTierProvider();
         fragment.logger = component.eventLogger();
         fragment.batteryOptManager = component.batteryOptManager();
         this.viewModelFactory = component.mainViewModelFactory();
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      boolean sameActivity;
      // A first attach, with no wrapper yet, passes; only a wrapper built for a different activity
      // fails.
      if (context != null && FragmentComponentManager.findActivity(context) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      // androidx forwards onAttach(Context) to onAttach(Activity) when the host is an activity, so
      // both steps may run twice; each one acts only once.
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning with the wrapper makes views inflated here see the wrapped context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
