/*
 * Constraint controller for specs with network type value 2, reading state from the network
 * tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import q2.n_2;

public class UnmeteredCtrl extends ConstraintController {
    public UnmeteredCtrl(Context context, t2.a_2 taskExecutor) {
        super((o2.f_2) o2.h.a(context, taskExecutor).d);
    }

    @Override
    public final boolean isRelevant(n_2 workSpec) {
        return workSpec.j.b() == 2;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        m2.a_2 networkState = (m2.a_2) obj;
        // From API 26 both a() and d() must be true. Older levels check a() alone.
        return Build.VERSION.SDK_INT >= 26 ? !networkState.a() || !networkState.d() : !networkState.a();
    }
}
