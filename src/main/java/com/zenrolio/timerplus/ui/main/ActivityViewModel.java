/*
 * View model that exposes a silent-settings flow from the provider along with an events pair. The
 * events field is derived from mutableEvents through d_2.e0.
 */
package com.zenrolio.timerplus.ui.main;

import a1.d_2;

import hh.k_2;

import kotlinx.coroutines.flow.c_2;
import kotlinx.coroutines.flow.f_2;

import settings.SilentSettings;
import settings.SilentSettingsProvider;

import uh.a_2;

import viewmodel.BaseViewModel;

public final class ActivityViewModel extends BaseViewModel {
    public final a_2 mutableEvents = d_2.a(1, null, 6);
    public final c_2 events = d_2.e0(this.mutableEvents);
    public final f_2<SilentSettings> silentSettings;

    public ActivityViewModel(SilentSettingsProvider silentSettingsProvider) {
        k_2.f(silentSettingsProvider, "silentSettingsProvider");
        // observeSettings is called once here, and the flow it returns is kept for the view
        // model's whole lifetime.
        this.silentSettings = silentSettingsProvider.observeSettings();
    }
}
