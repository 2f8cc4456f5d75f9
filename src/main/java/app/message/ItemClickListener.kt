package app.message

/**
 * Handle the item clicks of message item
 */
interface ItemClickListener {
    fun onItemClick(messageId: Int, position: Int)
}
