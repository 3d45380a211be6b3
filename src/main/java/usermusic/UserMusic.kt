/*
 * Holds one user music entry: display name, query URI string and index.
 */
package usermusic

data class UserMusic(
    val displayName: String,
    val queryUri: String,
    val index: Int
)
