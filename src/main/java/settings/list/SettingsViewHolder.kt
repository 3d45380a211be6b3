/*
 * Sealed base class for the settings list holders, so every subclass must be declared in this
 * package.
 */
package settings.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal sealed class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view)
