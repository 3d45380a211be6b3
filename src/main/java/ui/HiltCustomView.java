package ui;

import app.application.ActivityComponentImpl;

import app.support2.DefaultTimeComponentsProvider;

import app.time.format.IntegerFormatter;

import timer.DeleteButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.ui.stopwatch.list.widget.StopwatchPicker;
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ExtraTimeFullContainer;
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import fullscreen.ActionHandler;

public abstract class HiltCustomView extends ConstraintLayout implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    public boolean injected;
    public final int viewType;

    /** The view type selects which subclass gets its dependencies injected. */
    public HiltCustomView(Context context, AttributeSet attributeSet, int i, int viewType) {
        super(context, attributeSet, i);
        this.viewType = viewType;
        // viewType 1 expects ExtraTimeFullContainer, 2 ListItemTimeView, and any other value
        // StopwatchPicker; a subclass that does not match throws ClassCastException during
        // construction.
        switch (viewType) {
            case 1:
                // Layout editor previews have no component to inject from, and the injected flag
                // stops a second run.
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                // The component must implement both this interface and ActivityComponentImpl; the
                // getClass() call only forces a null check.
                ActionHandler actionHandler = (ActionHandler) generatedComponent();
                ExtraTimeFullContainer extraTimeFullContainer = (ExtraTimeFullContainer) this;
                ((ActivityComponentImpl) actionHandler).getClass();
                // These objects are built here rather than taken from the component. Subclass
                // field initializers run after this constructor and would overwrite them.
                extraTimeFullContainer.timeComponentsProvider = new DefaultTimeComponentsProvider();
                return;
            case 2:
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                DeleteButton deleteButton = (DeleteButton) generatedComponent();
                ListItemTimeView listItemTimeView = (ListItemTimeView) this;
                ((ActivityComponentImpl) deleteButton).getClass();
                listItemTimeView.timeComponentsProvider = new DefaultTimeComponentsProvider();
                listItemTimeView.timeComponentFormatter = new IntegerFormatter();
                return;
            default:
                if (isInEditMode() || injected) {
                    return;
                }
                injected = true;
                PauseButton pauseButton = (PauseButton) generatedComponent();
                StopwatchPicker stopwatchPicker = (StopwatchPicker) this;
                ((ActivityComponentImpl) pauseButton).getClass();
                stopwatchPicker.timeComponentsProvider = new DefaultTimeComponentsProvider();
                stopwatchPicker.timeComponentFormatter = new IntegerFormatter();
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Every branch creates the manager on first use and reuses it afterwards.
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
