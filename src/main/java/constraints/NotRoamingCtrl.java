/*
 * Constraint controller for work specs with network type value 4, reading state from the network
 * tracker.
 */
package constraints;

import android.content.Context;

import h2.w_2;

import q2.n_2;

public class NotRoamingCtrl extends ConstraintController {
    static {
        w_2.e("NetworkNotRoamingCtrlr");
    }

    public NotRoamingCtrl(Context context, t2.a_2 taskExecutor) {
        super((o2.f_2) o2.h.a(context, taskExecutor).d);
    }

    @Override
    public final boolean isRelevant(n_2 workSpec) {
        return workSpec.j.b() == 4;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        m2.a_2 networkState = (m2.a_2) obj;
        // The constraint is met only when a() and c() are both true, and any other combination
        // blocks the work.
        return (networkState.a() && networkState.c()) ? false : true;
    }
}
