package message

/** This package's name for [app.message.ItemClickListener]. */
typealias OnItemClickListener = app.message.ItemClickListener
