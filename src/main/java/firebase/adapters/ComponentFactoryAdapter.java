/*
 * One ComponentFactory class serves three factory shapes chosen by kind: 0 and 1 pass target and
 * the container to two static Component methods, and any other value treats target as a
 * CrashlyticsRegistrar.
 */
package firebase.adapters;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class ComponentFactoryAdapter implements ComponentFactory {

    public final Object target;
    public final int kind;

    public ComponentFactoryAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return Component.b(target, container);
            case 1:
                return Component.a(target, container);
            default:
                // The cast throws ClassCastException when target is not a CrashlyticsRegistrar, so
                // kind and target must be paired correctly at construction.
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, container);
        }
    }
}
