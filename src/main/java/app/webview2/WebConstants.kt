/*
 * Holds the load modes NavigationWebViewClient switches on and five decoded key strings.
 */
package app.webview2

import app.text2.StringDecoder

object WebConstants {


    /**
     * These are the only loadModel values that NavigationWebViewClient acts on.
     */
    const val LOAD_MODE_INLINE: Int = 0
    const val LOAD_MODE_LOG_ONLY: Int = 1
    const val LOAD_MODE_EXTERNAL: Int = 2


    val CONFIG_KEY_1 = StringDecoder.decode("", "")
    val CONFIG_KEY_2 = StringDecoder.decode("", "")
    val CONFIG_KEY_3 = StringDecoder.decode("", "")
    val CONFIG_KEY_4 = StringDecoder.decode("", "")
    val CONFIG_KEY_5 = StringDecoder.decode("", "")
}
