/*
 * Builds a fixed two-entry menu, decoding each name string and pairing it with drawable and string
 * resource ids.
 */
package app.menu2

import app.text2.StringDecoder
import com.b.w.mob.ui.home.R

object MenuItemSource {
    fun items(): List<MenuItem> {
        // Each call returns a new list.
        return mutableListOf(
            MenuItem(
                StringDecoder.decode("", ""),
                R.drawable.BBm30mm9mm,
                R.string.B4137eeeeeB,
                R.string.B234Bvvvvv6
            ),
            MenuItem(
                StringDecoder.decode("", ""),
                R.drawable.BBxxx423x7x,
                R.string.B5486uuBuuu,
                R.string.B4Btttt896t
            )
        )
    }
}
