/*
 * Holds a music entry's display name, query URI and index.
 */
package app.music.model

data class UserMusic(val displayName: String, val queryUri: String, val index: Int) {

    /**
     * Lists all three fields in declaration order.
     */
    override fun toString(): String {
        return "UserMusic(displayName=" + displayName + ", queryUri=" + queryUri + ", index=" + index + ")"
    }
}
