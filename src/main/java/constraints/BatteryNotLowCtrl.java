/*
 * Constraint controller for specs whose constraints answer true to g(). It uses the tracker in
 * field b, and a false Boolean state blocks those specs.
 */
package constraints;

import android.content.Context;

import q2.n_2;

public class BatteryNotLowCtrl extends ConstraintController {
    public BatteryNotLowCtrl(Context context, t2.a_2 taskExecutor) {
        super((o2.a_2) o2.h.a(context, taskExecutor).b);
    }

    @Override
    public final boolean isRelevant(n_2 workSpec) {
        return workSpec.j.g();
    }

    @Override
    public final boolean isConstrained(Object obj) {
        return !((Boolean) obj);
    }
}
