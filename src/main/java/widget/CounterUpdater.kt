package widget

import android.animation.ValueAnimator
import android.widget.TextView

/** Writes the animator's current value into the text view with the given format (a counting-up amount). */
class CounterUpdater(private val view: TextView, private val format: String) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.text = String.format(format, animation.animatedValue)
    }
}
