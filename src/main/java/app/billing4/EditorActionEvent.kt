/*
 * Holds one editor action: its TextView, action id and optional key event.
 */
package app.billing4

import android.view.KeyEvent
import android.widget.TextView

public data class EditorActionEvent(val view: TextView, val actionId: Int, val keyEvent: KeyEvent?)
