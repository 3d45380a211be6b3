/*
 * Constraint controller that reads the network tracker. A state is met when a() is true and b() is
 * false.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import q2.n_2;

public class NetworkConnectedCtrl extends ConstraintController {
    public NetworkConnectedCtrl(@NonNull Context context, @NonNull t2.a_2 taskExecutor) {
        super((o2.f_2) o2.h.a(context, taskExecutor).d);
    }

    @Override
    public final boolean isRelevant(@NonNull n_2 workSpec) {
        // Type 6 counts only from API 30, so on older levels specs with that type are not tracked
        // by this controller.
        return workSpec.j.b() == 3 || (Build.VERSION.SDK_INT >= 30 && workSpec.j.b() == 6);
    }

    @Override
    public final boolean isConstrained(@NonNull Object state) {
        m2.a_2 info = ((m2.a_2) state);
        return !info.a() || info.b();
    }
}
