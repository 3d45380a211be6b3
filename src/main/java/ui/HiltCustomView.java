/*
 * Base ConstraintLayout for three time widgets. Its constructor fills each widget's time fields
 * according to viewType, and generatedComponent supplies the component of a lazily created
 * ViewComponentManager. viewType 1 means ExtraTimeFullContainer, 2 means ListItemTimeView, and any
 * other value means StopwatchPicker. A subclass whose viewType does not match its own class fails
 * with ClassCastException during construction.
 */
package ui;

import app.support2.DefaultTimeComponentsProvider;

import app.time.format.IntegerFormatter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.ui.stopwatch.list.widget.StopwatchPicker;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ExtraTimeFullContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;


public abstract class HiltCustomView extends ConstraintLayout implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    /**
     * Guards against filling the fields twice; only the constructor sets it.
     */
    public boolean injected;
    public final int viewType;

    /** The view type selects which subclass gets its dependencies injected. */
    public HiltCustomView(Context context, AttributeSet attributeSet, int i, int viewType) {
        super(context, attributeSet, i);
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                // In edit mode the fields stay unset. Each branch repeats this check before its
                // cast.
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                // The activity's component is not asked: the hand-written graph has no view
                // components yet, and every injected object is built here.
                ExtraTimeFullContainer extraTimeFullContainer = (ExtraTimeFullContainer) this;
                extraTimeFullContainer.timeComponentsProvider = new DefaultTimeComponentsProvider();
                return;
            case 2:
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                ListItemTimeView listItemTimeView = (ListItemTimeView) this;
                listItemTimeView.timeComponentsProvider = new DefaultTimeComponentsProvider();
                // List items also get an IntegerFormatter, which the full-screen container does
                // not receive.
                listItemTimeView.timeComponentFormatter = new IntegerFormatter();
                return;
            // Example: viewType 0 or 3 lands here, so the view must be a StopwatchPicker.
            default:
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                StopwatchPicker stopwatchPicker = (StopwatchPicker) this;
                stopwatchPicker.timeComponentsProvider = new DefaultTimeComponentsProvider();
                stopwatchPicker.timeComponentFormatter = new IntegerFormatter();
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Every branch does the same thing whatever viewType is: it creates the manager on the
        // first call and reuses it afterwards.
        switch (viewType) {
            case 0:
                if (componentManager == null) {
                    componentManager = new ViewComponentManager(this, false);
                }
                return componentManager.generatedComponent();
            case 1:
                if (componentManager == null) {
                    componentManager = new ViewComponentManager(this, false);
                }
                return componentManager.generatedComponent();
            default:
                if (componentManager == null) {
                    componentManager = new ViewComponentManager(this, false);
                }
                return componentManager.generatedComponent();
        }
    }
}
