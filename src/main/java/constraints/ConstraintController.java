/*
 * Keeps the ids of the work specs that one constraint cares about. While that list is non-empty it
 * subscribes itself to a shared state tracker, and it reports the tracker's state to a listener.
 * Subclasses decide which specs are relevant and which state values block them. A call to replace
 * rebuilds the id list, registers or unregisters with the tracker, then notifies. notifyCallback
 * hands either the accepted ids as met or the whole list as unmet.
 */
package constraints;

import h2.w_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import q2.n_2;

public abstract class ConstraintController {
    public final o2.e_2 trackerGroup;
    public final ArrayList matchingIds;
    /**
     * The last state copied from the tracker. It stays null until the first registration, and
     * notifyCallback treats a null state as not met.
     */
    public Object currentValue;
    public m2.c_2 listener;

    public ConstraintController(o2.e_2 tracker) {
        this.matchingIds = new ArrayList();
        this.trackerGroup = tracker;
    }

    public abstract boolean isConstrained(Object obj);

    public abstract boolean isRelevant(n_2 workSpec);

    public final void replace(Collection collection) {
        // The list is rebuilt from scratch, so specs absent from the new collection stop being
        // tracked.
        this.matchingIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            n_2 workSpec = (n_2) it.next();
            if (isRelevant(workSpec)) {
                this.matchingIds.add(workSpec.a);
            }
        }
        if (this.matchingIds.isEmpty()) {
            this.trackerGroup.b(this);
        } else {
            o2.e_2 tracker = this.trackerGroup;
            synchronized (tracker.c) {
                // The block runs only when add reports a change, so a repeated replace while this
                // controller is already registered skips it.
                if (tracker.d.add(this)) {
                    // The first controller to register makes the tracker read its initial state,
                    // log it and start tracking through d().
                    if (tracker.d.size() == 1) {
                        tracker.e = tracker.a();
                        w_2.c().a(o2.e_2.f, String.format("%s: initial state = %s", new Object[]{tracker.getClass().getSimpleName(), tracker.e}), new Throwable[0]);
                        tracker.d();
                    }
                    this.currentValue = tracker.e;
                    notifyCallback(this.listener, this.currentValue);
                }
            }
        }
        // This also runs when the id list is empty, and notifyCallback then returns at once.
        notifyCallback(this.listener, this.currentValue);
    }

    public final void notifyCallback(m2.c_2 listener, Object state) {
        ArrayList constraintsNotMet;
        // Example: with ids [x, y] and a state that is not constrained, the ids that listener.a
        // accepts go to f. A constrained or null state sends all of [x, y] to b.
        if (!this.matchingIds.isEmpty() && listener != null) {
            if (state != null && !(isConstrained(state))) {
                constraintsNotMet = this.matchingIds;
                synchronized (listener.c) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = constraintsNotMet.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (listener.a(str)) {
                            w_2 logger = w_2.c();
                            String tag = m2.c_2.d;
                            logger.a(tag, "Constraints met for " + str, new Throwable[0]);
                            metIds.add(str);
                        }
                    }
                    m2.b_2 callback = listener.a;
                    if (callback != null) {
                        callback.f(metIds);
                    }
                }
            } else {
                constraintsNotMet = this.matchingIds;
                synchronized (listener.c) {
                    m2.b_2 callback = listener.a;
                    if (callback != null) {
                        callback.b(constraintsNotMet);
                    }
                }
            }
        }
    }
}
