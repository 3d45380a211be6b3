package utils

/**
 * Whether the app runs its Black Friday promotion at all (BlackFridayApplication sets it up only
 * when enabled).
 */
object FontLoader {
    val enabled = true
}
