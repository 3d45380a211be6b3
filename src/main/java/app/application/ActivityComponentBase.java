/*
 * Abstract activity-level component type that joins nine view, control and dialog injector
 * interfaces with the component marker, so one concrete component can serve all of them.
 */
package app.application;

import app.component.ComponentMarker;
import app.controls.ButtonInjector;
import app.controls.DialInjector;
import app.controls.KeypadInjector;
import app.dialogs.DialogInjector;
import app.dialogs.PickerInjector;
import app.dialogs.TimePickerInjector;
import app.views.StopwatchViewInjector;
import app.views.TimerViewInjector;
import app.widgetviews.WidgetViewInjector;

public abstract class ActivityComponentBase implements TimerViewInjector, StopwatchViewInjector, WidgetViewInjector, ButtonInjector, DialInjector, KeypadInjector, DialogInjector, PickerInjector, TimePickerInjector, ComponentMarker {
}
