package device;

import android.content.pm.ApplicationInfo;

import com.zenrolio.foundation.android.BaseApplication;

import descriptors.PlatformDescriptor;
import platform.PlatformSpecific;

/**
 * The Android platform that the application installs as PlatformSpecific.instance.
 */
public class AndroidPlatformSpecific extends PlatformSpecific implements PlatformDescriptor {

    @Override
    public boolean isDebugMode() {
        return (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
