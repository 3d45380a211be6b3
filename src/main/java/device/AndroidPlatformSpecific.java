package device;

import android.content.pm.ApplicationInfo;

import com.zenrolio.foundation.android.BaseApplication;

import descriptors.PlatformDescriptor;
import platform.PlatformSpecific;

/**
 * The Android platform that the application installs as PlatformSpecific.instance.
 */
public class AndroidPlatformSpecific extends PlatformSpecific implements PlatformDescriptor {

    /**
     * Runs once the application has its analytics: tells them which kind of build runs, so the
     * events of debuggable builds can be told apart.
     */
    public void initialize() {
        getLogger().logCustomDimension("debug_build", String.valueOf(isDebugMode()));
    }

    @Override
    public boolean isDebugMode() {
        return (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
