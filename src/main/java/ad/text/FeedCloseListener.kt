/*
 * Callback receiving the ad position and its ExpressFeed when an item closes.
 */
package ad.text

interface FeedCloseListener {
    fun onClose(adPosition: Int, expressFeed: ExpressFeed<*>)
}
