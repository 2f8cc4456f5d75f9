/*
 * Serves a replaceable list of strings as one TextView per position, reusing a recycled view when
 * it is a TextView.
 */
package flipper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Adapter for an AdapterViewFlipper: one line of text per page. */
class FlipAdapter(private val context: Context) : BaseAdapter() {

    private var texts: List<String> = emptyList()

    fun setTexts(texts: List<String>) {
        // Keeps the caller's list itself, not a copy.
        this.texts = texts
        // Makes the flipper rebuild its pages from the new list.
        notifyDataSetChanged()
    }

    override fun getCount() = texts.size

    /**
     * Throws for any position outside the list.
     */
    override fun getItem(position: Int) = texts[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context)
        view.text = texts[position]
        return view
    }
}
