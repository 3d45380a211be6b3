package device;

import platform.PlatformSpecific;

/**
 * The Android platform that the application installs as PlatformSpecific.instance.
 */
public class AndroidPlatformSpecific extends PlatformSpecific {
}
