/*
 * Abstract retained-scope type with no members of its own that gathers the fragment and dialog
 * injector interfaces, fragment-factory access, a Hilt manager interface and the component marker.
 * ActivityRetainedFactory extends it, so that one factory object satisfies every one of these
 * injector types.
 */
package app.application;

import app.alarmsound.AlarmSoundInjector;
import app.alarmsound.AlarmVibrationInjector;
import app.alarmsound.AlarmVolumeInjector;
import app.alarmsound.ScreenModeInjector;
import app.component.ComponentMarker;
import app.dialogs.DialogHostInjector;
import app.entry.EntryFragmentInjector;
import app.lifecycle.FragmentFactoryAccess;
import app.main.MainFragmentInjector;
import app.main.MenuFragmentInjector;
import app.main.NavigationFragmentInjector;
import app.main.SettingsFragmentInjector;
import app.prefs.PreferencesFragmentInjector;
import app.ringtone.RingtonePickerInjector;
import app.screens.ScreenDialogInjector;
import app.screens.ScreenFragmentInjector;
import app.sounds.SoundsInjector;
import app.stopwatch.StopwatchFragmentInjector;
import app.stopwatchedit.StopwatchEditInjector;
import app.stopwatchlist.StopwatchListInjector;
import app.timerpresets.PresetsInjector;
import app.timers.TimersInjector;
import app.timerscreen.TimerScreenInjector;

import com.zenrolio.timerplus.ui.main.MainScreenInjector;
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesInjector;
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesInjector;

/**
 * Twenty-four injector interfaces are listed, from the main, menu and settings fragments to the
 * timer and stopwatch screens and dialog hosts. ActivityRetainedFactory is a concrete class that
 * declares no methods, so an abstract method added to any of these interfaces would stop it
 * compiling.
 */
public abstract class ViewModelComponentInterfaces implements MainFragmentInjector, MenuFragmentInjector, NavigationFragmentInjector, SettingsFragmentInjector, EntryFragmentInjector, ScreenFragmentInjector, ScreenDialogInjector, RingtonePickerInjector, StopwatchFragmentInjector, MainScreenInjector, StopwatchEditInjector, StopwatchListInjector, StopwatchPreferencesInjector, TimersInjector, PreferencesFragmentInjector, AlarmSoundInjector, AlarmVolumeInjector, AlarmVibrationInjector, ScreenModeInjector, SoundsInjector, TimerPreferencesInjector, TimerScreenInjector, PresetsInjector, DialogHostInjector, FragmentFactoryAccess, dagger.hilt.android.internal.managers.l_2.b_2, ComponentMarker {
}
