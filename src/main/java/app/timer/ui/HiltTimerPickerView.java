/*
 * Base view for TimerPicker that fills in its dependencies as soon as it is constructed. Haptic
 * feedback comes from the application's component, while the dispatcher, the time-components
 * provider and the formatter are created directly.
 */
package app.timer.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

import dagger.hilt.internal.GeneratedComponentManager;
import app.support2.DefaultDispatcherProvider;
import app.support2.DefaultTimeComponentsProvider;
import app.time.format.IntegerFormatter;

public abstract class HiltTimerPickerView extends ConstraintLayout implements GeneratedComponentManager<Object> {
    public Object componentManager;
    public boolean injected;

    public HiltTimerPickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Skipped in edit mode, as used by layout previews, and run at most once.
        if (!this.isInEditMode() && !this.injected) {
            this.injected = true;
            PickerInjectable pickerInjectable = (PickerInjectable) this.generatedComponent();
            // This runs inside the superclass constructor, before TimerPicker's own field
            // initializers, so any initializer there for these fields would replace the injected
            // values.
            TimerPicker timerPicker = (TimerPicker) this;
            timerPicker.hapticFeedback = pickerInjectable.hapticFeedback();
            timerPicker.dispatcherProvider = new DefaultDispatcherProvider();
            timerPicker.timeComponentsProvider = new DefaultTimeComponentsProvider();
            timerPicker.timeComponentFormatter = new IntegerFormatter();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Created on first use, without locking. The hand-written graph has no view components:
        // the application's component injects.
        if (this.componentManager == null) {
            this.componentManager = ((GeneratedComponentManager<?>) getContext().getApplicationContext()).generatedComponent();
        }
        return this.componentManager;
    }
}
