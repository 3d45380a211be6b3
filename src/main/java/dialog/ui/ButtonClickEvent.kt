/*
 * Wraps which dialog button was clicked as an event whose equality, hash and text depend only on
 * that button.
 */
package dialog.ui

public class ButtonClickEvent(public val button: ActionHandler) : ComponentEntryPoint {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonClickEvent) return false
        return button == other.button
    }

    override fun hashCode(): Int = button.hashCode()

    override fun toString(): String = "ButtonClick(button=" + button + ")"
}
