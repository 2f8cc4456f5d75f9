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
    val pattern = "${L0Lgg554ggg.A9oAooo223o_2.A0Affff429f("", "")}${
        L0Lgg554ggg.A9oAooo223o_2.A0Affff429f(if (endNumber is Float) "" else "", "")
    }f"
    val interpolator = AccelerateInterpolator()
    anim.apply {
        this.interpolator = interpolator
        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val txt = String.format(pattern, animation.animatedValue)
                this@animateNumber.text = txt
            }
        })
        start()
    }
}
