/*
 * Copies a list of items into its own storage and shows each item as one vertically centred line
 * of its toString text, reusing recycled TextViews.
 */
package flipper

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Adapter of an AdapterViewFlipper whose pages are single lines of text (the wallet's withdrawal marquee). */
class TextFlipperAdapter<T>(private val context: Context) : BaseAdapter() {

    private val items = ArrayList<T>()

    fun setItems(list: List<T>) {
        // Clearing and then copying means later changes to the caller's list stay hidden until
        // setItems runs again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Only new views get the gravity and the single line; a recycled TextView keeps whatever
        // it already had.
        val view = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
        }
        // A null item shows as the text "null".
        view.text = items[position].toString()
        return view
    }
}
