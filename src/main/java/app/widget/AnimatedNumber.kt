package app.widget

import android.animation.ValueAnimator
import android.widget.TextView
import java.util.Locale

/** A number counting up in a text view. */
object AnimatedNumber {
    /** Writes each animated value into [view], formatted with [format] (a '.' decimal point: the text is read back as a number). */
    class UpdateListener(private val view: TextView, private val format: String) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.text = String.format(Locale.US, format, animation.animatedValue)
        }
    }
}
