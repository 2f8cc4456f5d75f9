/*
 * Counts a TextView's text from one number to another over a given duration, with accelerating
 * easing.
 */
package app.widget

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

/**
 * 文字数字增加动画
 */
fun TextView.animateNumber(
    startNumber: Number = 0f,
    endNumber: Number,
    duration: Long,
) {
    val anim = ValueAnimator.ofFloat(startNumber.toFloat(), endNumber.toFloat()).setDuration(duration)
    // The pattern is built once from decoded pieces, picking the second by whether endNumber is a
    // Float, followed by a literal f, and every frame reuses it.
    val pattern = "${app.text2.StringDecoder.decode("", "")}${
        app.text2.StringDecoder.decode(if (endNumber is Float) "" else "", "")
    }f"
    val interpolator = AccelerateInterpolator()
    anim.apply {
        this.interpolator = interpolator
        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // animatedValue is the current Float between the start and end values, formatted
                // using the default locale.
                val txt = String.format(pattern, animation.animatedValue)
                this@animateNumber.text = txt
            }
        })
        start()
    }
}
