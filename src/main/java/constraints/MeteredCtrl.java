/*
 * Constraint controller for work specs whose network type value is 5, reading state from the
 * network tracker in field d.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import h2.w_2;

import q2.n_2;

public class MeteredCtrl extends ConstraintController {
    public static final String TAG;

    static {
        TAG = w_2.e("NetworkMeteredCtrlr");
    }

    public MeteredCtrl(Context context, t2.a_2 taskExecutor) {
        super((o2.f_2) o2.h.a(context, taskExecutor).d);
    }

    @Override
    public final boolean isRelevant(n_2 workSpec) {
        return workSpec.j.b() == 5;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        m2.a_2 networkState = (m2.a_2) obj;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the constraint is met only when a() and b() are both true.
            return (networkState.a() && networkState.b()) ? false : true;
        } else {
            // Below API 26 only the connected state a() is checked, and this notice is logged on
            // every check.
            w_2.c().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            return !networkState.a();
        }
    }
}
