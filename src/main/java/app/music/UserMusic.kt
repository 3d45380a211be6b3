/*
 * Immutable value holding a music entry's displayName, its queryUri as a string, and an index.
 */
package app.music

data class UserMusic(
	val displayName: String,
	val queryUri: String,
	val index: Int
)
