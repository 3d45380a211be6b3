package dialog.ui

/**
 * What the interaction dialog reports on AppEvents, as its callers read it: the primary button,
 * the secondary button, and the dialog's closing.
 */
sealed interface DialogEvent {
    object Accept : DialogEvent
    object Decline : DialogEvent
    object Dismiss : DialogEvent
}

/**
 * The interaction dialog's own events on AppEvents (a button click, the dialog shown).
 */
interface ComponentEntryPoint

/**
 * The dialog was shown (first creation only).
 */
object DialogShownEvent : ComponentEntryPoint

/**
 * The dialog closes: its callers read it as [DialogEvent.Dismiss].
 */
val DialogClosedEvent: DialogEvent = DialogEvent.Dismiss
