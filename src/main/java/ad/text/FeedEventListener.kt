/*
 * Show and click callbacks, each given an ExpressFeed that may be null.
 */
package ad.text

interface FeedEventListener {
    fun onAdShow(expressFeed: ExpressFeed<*>?)
    fun onAdClick(expressFeed: ExpressFeed<*>?)
}
