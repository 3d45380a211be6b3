/*
 * Constraint controller for specs whose constraints answer true to i(). It is backed by the
 * tracker in field e, and the work is blocked while that tracker reports false.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import q2.n_2;

public class ChargingCtrl extends ConstraintController {
    public ChargingCtrl(@NonNull Context context, @NonNull t2.a_2 taskExecutor) {
        super((o2.g_2) o2.h.a(context, taskExecutor).e);
    }

    @Override
    public final boolean isRelevant(@NonNull n_2 workSpec) {
        return workSpec.j.i();
    }

    @Override
    public final boolean isConstrained(@NonNull Object obj) {
        Boolean bool = (Boolean) obj;
        return !bool;
    }
}
