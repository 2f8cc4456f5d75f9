/*
 * Immutable value of avatar resource id, name and last message text.
 */
package app.message

data class ChatPreview(val avatarRes: Int, val name: String, val lastMessage: String)
