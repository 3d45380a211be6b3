/*
 * Holder for spacer rows, with a view-type constant of zero.
 */
package settings.list

import android.view.View

internal class SpaceViewHolder(view: View) : SettingsViewHolder(view) {

    companion object {
        const val TYPE = 0
    }
}
