/*
 * A Provider that defers one of three lookups until get is called. kind decides how source is
 * read: 0 as a String for ComponentDiscovery, 1 as a ComponentRegistrar, and any other value as a
 * FirebaseApp.
 */
package firebase.adapters;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderAdapter implements Provider {

    public final Object source;
    public final int kind;

    public ProviderAdapter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        // Each branch casts source, so a source of the wrong type for its kind fails with
        // ClassCastException only when get runs, not at construction.
        switch (kind) {
            case 0:
                return ComponentDiscovery.a((String) source);
            case 1:
                return ComponentRuntime.Builder.a((ComponentRegistrar) source);
            default:
                return FirebaseInstallations.d((FirebaseApp) source);
        }
    }
}
