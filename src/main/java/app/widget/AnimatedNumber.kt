package app.widget

import android.animation.ValueAnimator
import android.widget.TextView

/** A number counting up in a text view. */
object AnimatedNumber {
    /** Writes each animated value into [view], formatted with [format]. */
    class UpdateListener(private val view: TextView, private val format: String) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.text = String.format(format, animation.animatedValue)
        }
    }
}
