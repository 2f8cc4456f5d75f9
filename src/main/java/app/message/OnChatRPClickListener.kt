package app.message

/** The chat adapter's name for [ItemClickListener] (a red packet's tap: its message id and row). */
typealias OnChatRPClickListener = ItemClickListener
