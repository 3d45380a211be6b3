package app.locale

/** A promoted app: the resource of its name and its package. */
class AppDescriptor(@JvmField val nameResId: Int, val packageName: String)
