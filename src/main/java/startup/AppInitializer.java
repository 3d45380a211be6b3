/*
 * Runs startup components, each an Initializer, and caches the object each create returns. The one
 * instance is built lazily under double-checked locking on lock. discoverComponents picks
 * component classes from a meta-data bundle, then initialize builds each one depth-first after its
 * dependencies, tracking the classes in progress to reject cycles. getOrInitialize serves later
 * requests from the cache.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.zenrolio.timerplus.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import theme.ThemeAttributes;

public final class AppInitializer {
    /**
     * It is volatile so that the unlocked first check sees a fully built instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet componentClasses;
    public final HashMap instances;

    public AppInitializer(Context context) {
        // Only the application context is kept, so a passed-in activity is not retained.
        this.appContext = context.getApplicationContext();
        this.componentClasses = new HashSet();
        this.instances = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /** Collects every manifest meta-data key whose value marks it as a startup component, then initializes them. */
    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set serves the whole loop, and initialize removes each class
                // from it once that class is created.
                HashSet hashSet = new HashSet();
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // A key counts only when its string value equals the startup resource string;
                    // other values, including non-string ones that read as null, are skipped.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.componentClasses.add(cls);
                        }
                    }
                }
                Iterator componentIterator = this.componentClasses.iterator();
                while (componentIterator.hasNext()) {
                    initialize((Class) componentIterator.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /** Initializes the component and its dependencies first; the set holds the components being initialized to detect cycles. */
    public final Object initialize(Class cls, HashSet hashSet) {
        Object t;
        boolean tracing = ThemeAttributes.isTraceEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Cycle example: A depends on B and B on A. initialize(A) marks A and recurses into B,
            // which reaches A again and finds it marked; the error reaches the caller wrapped in
            // StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!this.instances.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!this.instances.containsKey(dependency)) {
                                initialize(dependency, hashSet);
                            }
                        }
                    }
                    t = initializer.create(this.appContext);
                    // Removal matters because the cycle check runs before the cache check. With
                    // the set shared across discoverComponents, a class left marked would be
                    // reported as a cycle when it is reached again.
                    hashSet.remove(cls);
                    this.instances.put(cls, t);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                t = this.instances.get(cls);
            }
            Trace.endSection();
            return t;
        } catch (Throwable throwable) {
            Trace.endSection();
            throw throwable;
        }
    }

    public final Object getOrInitialize(Class cls) {
        Object t;
        synchronized (lock) {
            // A create that returned null is not run twice: get yields null, but initialize finds
            // the key and returns the stored null.
            t = this.instances.get(cls);
            if (t == null) {
                t = initialize(cls, new HashSet());
            }
        }
        return t;
    }
}
