/*
 * Click handler whose action code picks which provider on a SubscriptionProposalPreference to
 * invoke. Code 0 runs promoPrimary, and every other code, including 1 and 2, runs promoSecondary.
 * When the chosen provider is null, the click does nothing.
 */
package app.settings.promotion;

import app.settings.PreferencesFragmentProvider;

import android.view.View;

import com.zenrolio.timerplus.feature.settings.promotion.SubscriptionProposalPreference;

public final class PreferenceClickListener implements View.OnClickListener {
	public final int action;
	public final SubscriptionProposalPreference preference;

	public PreferenceClickListener(SubscriptionProposalPreference preference, int action) {
		this.action = action;
		this.preference = preference;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				// The provider is read at click time, so one assigned after this listener was
				// built is still used.
				PreferencesFragmentProvider provider = preference.promoPrimary;
				if (provider != null) {
					provider.invoke();
					return;
				}
				return;
			case 1:
				PreferencesFragmentProvider provider1 = preference.promoSecondary;
				if (provider1 != null) {
					provider1.invoke();
					return;
				}
				return;
			case 2:
				PreferencesFragmentProvider provider2 = preference.promoSecondary;
				if (provider2 != null) {
					provider2.invoke();
					return;
				}
				return;
			default:
				PreferencesFragmentProvider provider3 = preference.promoSecondary;
				if (provider3 != null) {
					provider3.invoke();
					return;
				}
				return;
		}
	}
}
