/*
 * Startup component contract: the classes in dependencies are created first, then create builds
 * this one.
 */
package startup;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public interface Initializer {
    Object create(Context context) throws PackageManager.NameNotFoundException;

    List dependencies();
}
