/*
 * Defers reading one of two values from a PreferencesFragment. Variant 0 returns primaryValue of
 * the stored fragment, and any other variant returns secondaryValue. Each value is read at invoke
 * time rather than at construction.
 */
package app.settings;

import com.zenrolio.timerplus.feature.settings.PreferencesFragment;

import kotlin.jvm.functions.Function0;

public final class PreferencesFragmentProvider implements Function0 {

    public final int variant;

    public final PreferencesFragment fragment;

    public PreferencesFragmentProvider(PreferencesFragment preferencesFragment, int variant) {
        this.variant = variant;
        this.fragment = preferencesFragment;
    }

    @Override
    public final Object invoke() {
        int selector = this.variant;
        PreferencesFragment preferencesFragment = this.fragment;
        switch (selector) {
            case 0:
                return PreferencesFragment.primaryValue(preferencesFragment);
            default:
                return PreferencesFragment.secondaryValue(preferencesFragment);
        }
    }
}
