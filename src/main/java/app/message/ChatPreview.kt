package app.message

data class ChatPreview(val imageResId: Int, val name: String, val lastMessage: String)
