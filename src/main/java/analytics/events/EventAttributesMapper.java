/*
 * Turns a timer list view model into analytics attributes: when applied to an event builder, it
 * reads the view model's current user timer, adds its numeric id under "id" and its type text
 * under "type", and returns Kotlin's Unit.
 */
package analytics.events;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.EventBuilder;
import analytics.EventSink;
import app.timer5.TimerModel;

public final class EventAttributesMapper implements Function1 {
    /**
     * Chooses the switch branch in invoke, but all four branches run the same steps, so the output
     * is the same for any value.
     */
    public final int kind;
    public final TimerListViewModel viewModel;

    public EventAttributesMapper(TimerListViewModel timerListViewModel, int kind) {
        this.kind = kind;
        this.viewModel = timerListViewModel;
    }

    // Adds the timer's id and type as event parameters.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The argument must be an EventBuilder that is also an EventSink, or one of the casts
        // throws ClassCastException.
        EventBuilder events = (EventBuilder) obj;
        switch (kind) {
            case 0: {
                TimerListViewModel timerListViewModel = this.viewModel;
                // The timer is used without a null check, so a null user timer or a null type
                // would throw NullPointerException.
                TimerModel timerModel = timerListViewModel.getUserTimer();
                // intParameter takes the value before the name, while stringParameter takes the
                // name first, so keep each call's argument order as shown.
                int id = timerModel.id;
                ((EventSink) events).add(EventBuilder.intParameter(id, "id"));
                String type = timerModel.type.toString();
                ((EventSink) events).add(EventBuilder.stringParameter("type", type));
                return Unit.INSTANCE;
            }
            case 1: {
                TimerModel timerModel = this.viewModel.getUserTimer();
                int id = timerModel.id;
                ((EventSink) events).add(EventBuilder.intParameter(id, "id"));
                String type = timerModel.type.toString();
                ((EventSink) events).add(EventBuilder.stringParameter("type", type));
                return Unit.INSTANCE;
            }
            case 2: {
                TimerModel timerModel = this.viewModel.getUserTimer();
                int id = timerModel.id;
                ((EventSink) events).add(EventBuilder.intParameter(id, "id"));
                String type = timerModel.type.toString();
                ((EventSink) events).add(EventBuilder.stringParameter("type", type));
                return Unit.INSTANCE;
            }
            default: {
                TimerModel timerModel = this.viewModel.getUserTimer();
                int id = timerModel.id;
                ((EventSink) events).add(EventBuilder.intParameter(id, "id"));
                String type = timerModel.type.toString();
                ((EventSink) events).add(EventBuilder.stringParameter("type", type));
                return Unit.INSTANCE;
            }
        }
    }
}
