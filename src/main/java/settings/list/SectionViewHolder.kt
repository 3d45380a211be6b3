/*
 * Settings list holder for section rows. It adds nothing to its base class.
 */
package settings.list

import android.view.View

internal class SectionViewHolder(view: View) : SettingsViewHolder(view)
