/*
 * Constraint controller for specs whose constraints answer true to f(). It uses the tracker in
 * field c, and a false state value blocks those specs.
 */
package constraints;

import android.content.Context;

import q2.n_2;

public class StorageNotLowCtrl extends ConstraintController {
    public StorageNotLowCtrl(Context context, t2.a_2 taskExecutor) {
        super((o2.b_2) o2.h.a(context, taskExecutor).c);
    }

    @Override
    public final boolean isRelevant(n_2 workSpec) {
        return workSpec.j.f();
    }

    @Override
    public final boolean isConstrained(Object obj) {
        return !((Boolean) obj);
    }
}
