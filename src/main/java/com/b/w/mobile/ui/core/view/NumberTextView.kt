/*
 * Sets this text view's typeface once, during construction, from styled attributes. An asset-path
 * string attribute takes priority; otherwise an integer attribute chooses one of four fonts
 * bundled in assets.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R

class NumberTextView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    init {
        // 优先使用属性中的字体路径，否则按整型属性选择内置字体
        context.obtainStyledAttributes(attributeSet, R.styleable.Add4370ddAd).run {
            val customFontPath = getString(R.styleable.Add4370ddAd_Ae7eeeA820e)
            if (customFontPath != null) {
                // A path that is not found in assets makes createFromAsset throw, which fails
                // construction of the view.
                typeface = Typeface.createFromAsset(context.assets, customFontPath)
            } else {
                // Values 1, 2 and 3 each pick their own asset; 0, the default when the attribute
                // is unset, and any other number fall to the else font.
                when (getInt(R.styleable.Add4370ddAd_AddAddd5476, 0)) {
                    1 ->
                        typeface = Typeface.createFromAsset(context.assets,
                                StringDecoder.decode("", ""))
                    2 ->
                        typeface = Typeface.createFromAsset(context.assets,
                                StringDecoder.decode("", ""))
                    3 ->
                        typeface = Typeface.createFromAsset(context.assets,
                                StringDecoder.decode("", ""))

                    else
                    -> typeface = Typeface.createFromAsset(context.assets,
                            StringDecoder.decode("", ""))
                }
            }
            // Returns the TypedArray to the framework; it must come after every read above.
            recycle()
        }
    }
}
