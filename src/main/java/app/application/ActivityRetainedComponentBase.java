/*
 * Abstract retained-scope type with no members of its own that joins the host, stopwatch, main and
 * timer-edit activity injectors, activity-factory access, two Hilt manager interfaces and the
 * component marker.
 */
package app.application;

import app.component.ComponentMarker;
import app.hosting.HostActivityInjector;
import app.lifecycle.ActivityFactoryAccess;
import app.stopwatch.StopwatchActivityInjector;
import app.timeredit.TimerEditActivityInjector;

import com.zenrolio.timerplus.ui.main.MainActivityInjector;

public abstract class ActivityRetainedComponentBase implements HostActivityInjector, StopwatchActivityInjector, MainActivityInjector, TimerEditActivityInjector, ActivityFactoryAccess, dagger.hilt.android.internal.managers.j_2.a_2, dagger.hilt.android.internal.managers.l_2.a_2, ComponentMarker {
}
