/*
 * Maps an integer variant to one lazily produced value, so one class can serve as many different
 * no-argument Kotlin lambdas. Each call to invoke runs the branch for the variant chosen at
 * construction. Some branches hand back shared singleton sinks, some build a new object on every
 * call, and a few run a side effect and return Unit. The variant never changes after construction,
 * so one instance always takes the same branch.
 */
package app.settings;

import app.application.SingletonModules;

import sinks.StateFlowSink;
import sinks.DefaultSink;
import sinks.ConstantSink;
import sinks.FlowSink;
import sinks.EventSink;

import app.alarm.settings.AlarmSoundSettingsFragment;
import app.time.format.TimeFormatProvider;
import app.rating.AnimationController;
import alarm.settings.AlarmSettingsFragment;
import app.ringtone.PreferenceListState;
import app.ringtone.RingtoneAdapter;
import app.subscription.OrientationAwareViewFactory;
import app.subscription.SwitchRowViewFactory;

import com.zenrolio.foundation.advertising.admob.nativead.AdMobRemoteConfigNativeAdConfiguration;
import com.zenrolio.timerplus.feature.settings.PreferencesFragment;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import subscription.ProductOfferingBuilder;
import subscription.discount.StandardSubscriptionView;
import subscription.discount.FeaturesSubscriptionView;
import subscription.discount.DiscountView;
import subscription.discount.WinBackSubscriptionView;

public final class DependencyFactory implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 23 each have their own case, and anything else,
     * negatives included, falls to the default.
     */
    public final int variant;

    public DependencyFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return PreferencesFragment.defaultValue();
            case 1:
                // Variants 1 to 5 return a shared INSTANCE, so repeated calls yield the same
                // object. The other object-returning branches below build a fresh one per call.
                return StateFlowSink.INSTANCE;
            case 2:
                return DefaultSink.INSTANCE;
            case 3:
                return ConstantSink.INSTANCE;
            case 4:
                return FlowSink.INSTANCE;
            case 5:
                return EventSink.INSTANCE;
            case 6: {
                AlarmSoundSettingsFragment.Companion companion = AlarmSoundSettingsFragment.Companion;
                return new PreferenceListState();
            }
            case 7: {
                AlarmSoundSettingsFragment.Companion companion = AlarmSoundSettingsFragment.Companion;
                return new RingtoneAdapter();
            }
            case 8: {
                TimeFormatProvider.Companion companion = TimeFormatProvider.Companion;
                // Twelve-hour pattern with an AM/PM marker, so 14:05 formats as 02:05 followed by
                // the locale's PM text. The default locale is read on each call, so a change to it
                // applies to later calls.
                return new SimpleDateFormat("hh:mm a", Locale.getDefault());
            }
            case 9: {
                TimeFormatProvider.Companion companion = TimeFormatProvider.Companion;
                // Twenty-four-hour pattern: 14:05 stays 14:05, and 9:07 becomes 09:07 with a
                // leading zero.
                return new SimpleDateFormat("HH:mm", Locale.getDefault());
            }
            case 10:
                // Cancels the shared animator before dropping its update listeners, then returns
                // Unit, because this branch is run only for its effect.
                AnimationController.animator.cancel();
                AnimationController.animator.removeAllUpdateListeners();
                return Unit.INSTANCE;
            case 11: {
                AlarmSettingsFragment.Companion companion = AlarmSettingsFragment.Companion;
                return new PreferenceListState();
            }
            case 12: {
                AlarmSettingsFragment.Companion companion = AlarmSettingsFragment.Companion;
                return new RingtoneAdapter();
            }
            case 13:
                return Unit.INSTANCE;
            case 14:
                return CrashlyticsWorkers.Companion.b();
            case 15: {
                int marker = SingletonModules.marker;
                return Unit.INSTANCE;
            }
            case 16:
                return new ProductOfferingBuilder();
            case 17:
                // Variants 17 and 18 build native ad configurations that differ only in the unit
                // string and the layout key. The numeric and boolean arguments are the same in
                // both.
                return new AdMobRemoteConfigNativeAdConfiguration("ca-app-pub-0000000000000000/0000000000", 0, false, 0, "native_id_image", 14, null);
            case 18:
                return new AdMobRemoteConfigNativeAdConfiguration("ca-app-pub-0000000000000000/0000000001", 0, false, 0, "native_id_mixed", 14, null);
            case 19:
                return new StandardSubscriptionView();
            case 20:
                return new FeaturesSubscriptionView();
            case 21:
                return new DiscountView();
            case 22:
                return new WinBackSubscriptionView();
            case 23:
                return new SwitchRowViewFactory();
            default:
                // Every unmatched variant builds a new OrientationAwareViewFactory, so an
                // unexpected variant returns this object rather than failing.
                return new OrientationAwareViewFactory();
        }
    }
}
