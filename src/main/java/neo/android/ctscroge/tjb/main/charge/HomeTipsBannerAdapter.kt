/*
 * Feeds a ViewPager an effectively endless banner of text pages by reporting Integer.MAX_VALUE
 * pages and wrapping each position onto the items list. instantiateItem inflates a fresh page,
 * adds it to the container and returns the view itself as its key object. isViewFromObject matches
 * that key by identity, and destroyItem removes it.
 */
package neo.android.ctscroge.tjb.main.charge

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import neo.android.ctscroge.tjb.R

class HomeTipsBannerAdapter( private val context: Context, data: List<String> ): PagerAdapter() {

    /**
     * A replaced list only affects pages instantiated afterwards.
     */
    var items: List<String> = data

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return Integer.MAX_VALUE
    }

    @SuppressLint("MissingInflatedId")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =  LayoutInflater.from(context).inflate(R.layout.Ehh741hhhE9, null)
        // Wraps the position onto the list, so with 3 items position 7 shows items[1], and the
        // list must not be empty.
        val mm = position % items.size
        val tvTitle = view.findViewById<TextView>(R.id.B234Bvvvvv6)!!
        tvTitle.text = items[mm]
        container.addView(view)
        return view
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

}
