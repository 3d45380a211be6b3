/*
 * Coroutine body that builds the next TimerModel for a list of DataTimers. It takes the highest
 * number in the list and adds one. It formats a name from a string resource with that number
 * through the fetcher's StringsHolder provider. It returns a copy of TimerModel.DEFAULT carrying
 * the new number, the name, the captured type, the number times 100 and ProgressAlerts.DEFAULT.
 */
package app.timer;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import timerdata.DataTimer;
import app.support2.StringResourceProvider;
import app.support2.StringsHolder;
import app.timer5.ProgressAlerts;
import app.timer5.TimerModel;
import app.timer5.TimerType;

public final class MaxLambda extends W9.j_2 implements Function2 {
    public final List timers;
    public final TimerNamesFetcher fetcher;
    public final TimerType type;

    public MaxLambda(List list, TimerNamesFetcher timerNamesFetcher, TimerType timerType, U9.b_2 continuation) {
        super(2, continuation);
        this.timers = list;
        this.fetcher = timerNamesFetcher;
        this.type = timerType;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        TimerNamesFetcher fetcher = this.fetcher;
        TimerType type = this.type;
        return new MaxLambda(this.timers, fetcher, type, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MaxLambda) create((na.A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        // highest number among the existing timers, or null for an empty list
        Iterator it = this.timers.iterator();
        Integer max;
        if (!it.hasNext()) {
            max = null;
        } else {
            int first = ((DataTimer) it.next()).number;
            max = new Integer(first);
            while (it.hasNext()) {
                int next = ((DataTimer) it.next()).number;
                Integer num = new Integer(next);
                // Keeps the larger value; on a tie the earlier one stays.
                if (((Comparable) max).compareTo((Object) num) < 0) {
                    max = num;
                }
            }
        }
        // An empty list gives 0 here, so the first timer is number 1; numbers 2, 5 and 3 give 5,
        // so the new timer is 6 with 600.
        int highest = max != null ? max.intValue() : 0;
        Object[] formatArgs = new Object[1];
        int i = highest + 1;
        TimerModel.Companion.getClass();
        TimerModel defaults = TimerModel.DEFAULT;
        // The casts require the fetcher's strings to be a StringsHolder whose provider is a
        // StringResourceProvider.
        StringsHolder strings = (StringsHolder) this.fetcher.strings;
        formatArgs[0] = i;
        String name = ((StringResourceProvider) strings.provider).getFormattedString(2132017784, formatArgs);
        ProgressAlerts.Companion.getClass();
        ProgressAlerts alerts = ProgressAlerts.DEFAULT;
        return TimerModel.copy(defaults, i, name, 0L, 0L, 0L, null, null, 0L, 0L, 0L, 0L, 0, this.type, i * 100, alerts, null, 36860);
    }
}
