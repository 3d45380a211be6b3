package themes

import app.compat.EventLogger
import app.compat.Preferences

/** What the application's component hands ThemesFragment. */
interface ThemesFragment_GeneratedInjector {
    fun preferences(): Preferences

    fun eventLogger(): EventLogger
}
