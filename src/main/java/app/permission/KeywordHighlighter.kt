/*
 * Builds SpannableStrings that colour keywords in a description with one foreground colour, for a
 * single key or a list of keys. Only the first occurrence of each key is coloured, located with
 * indexOf on the spannable text.
 */
package app.permission

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object KeywordHighlighter {

    /**
     * An empty key returns the text unstyled; for desc "read the terms" and key "terms" the span
     * covers indices 9 to 14.
     */
    fun highlight(desc: String, key: String, textColor: Int): SpannableString {
        if (!TextUtils.isEmpty(key)) {
            val spannable = SpannableString(desc)
            val span = ForegroundColorSpan(textColor)
            // a key missing from desc is left unhighlighted
            if (spannable.indexOf(key) >= 0) {
                spannable.setSpan(
                    span, spannable.indexOf(key),
                    spannable.indexOf(key) + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
        return SpannableString(desc)
    }

    /**
     * A null list returns unstyled text; keys that overlap in desc each get their own span.
     */
    fun highlightKeys(desc: String, keys: List<String>?, textColor: Int): SpannableString {
        if (keys == null) {
            return SpannableString(desc)
        }
        val spannable = SpannableString(desc)
        for (key in keys) {
            // A fresh span per key is needed because setting the same span object again would move
            // it rather than add a second one.
            val span = ForegroundColorSpan(textColor)
            // a key missing from desc is left unhighlighted
            if (spannable.indexOf(key) >= 0) {
                spannable.setSpan(
                    span, spannable.indexOf(key),
                    spannable.indexOf(key) + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

}
