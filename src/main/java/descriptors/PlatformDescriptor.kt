package descriptors

/**
 * What the platform tells about the running build.
 */
interface PlatformDescriptor {
    /** True on a debuggable build. */
    fun isDebugMode(): Boolean
}
