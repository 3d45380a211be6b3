package alarmsound

/**
 * What the timer edit screen does: create a timer, create one from the advanced panel, edit one,
 * or edit one opened from its name (rename). The first two show the create title, edit the edit
 * title; [ResetChanges] treats a rename as an edit.
 */
enum class EditMode {
    CREATE,
    CREATE_ADVANCED,
    EDIT,
    EDIT_RENAME
}
