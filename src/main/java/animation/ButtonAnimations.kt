/*
 * Builds Android property animations for buttons, dialogs and a hand-wave hint, and returns them
 * unstarted for the caller to start and cancel. Most builders create a ValueAnimator whose update
 * listener passes each new value to a small helper, which writes it to the views' scale, alpha or
 * translation. The hand wave runs two such animators together in an AnimatorSet. The shake uses
 * keyframed property holders on an ObjectAnimator, which sets the view's properties itself without
 * a listener.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

fun createPulseAnimator(vararg buttonViews: View): Animator {
    // Shrinks to 90% scale over 450 ms and grows back over the next 450 ms, so one full pulse
    // takes 900 ms.
    return ValueAnimator.ofFloat(1f, 0.9f).apply {
        addUpdateListener { animation ->
            updateViewScales(buttonViews, animation)
        }

        repeatMode = ValueAnimator.REVERSE
        // With INFINITE repeats this animator never ends by itself, so the caller has to cancel it
        // to stop the pulse.
        repeatCount = ValueAnimator.INFINITE
        duration = 450
    }
}

fun updateViewScales(views: Array<out View>, animator: ValueAnimator) {
    // The cast holds because ofFloat produces Float values; each view gets the same factor on both
    // axes so its aspect ratio stays the same.
    val scale = animator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = scale
        view.scaleY = scale
    }
}

fun createFastPulseAnimator(vararg buttonViews: View): Animator {
    return ValueAnimator.ofFloat(1f, 0.9f).apply {
        addUpdateListener { animation ->
            applyScaleToViews(buttonViews, animation)
        }

        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        // This is the same shrink pulse as createPulseAnimator, but each half takes 350 ms instead
        // of 450 ms.
        duration = 350
    }
}

fun applyScaleToViews(views: Array<out View>, animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = scale
        view.scaleY = scale
    }
}

fun createDialogEntranceAnimator(dialogView: View): Animator {
    return ValueAnimator.ofFloat(0.3f, 1f).apply {
        addUpdateListener { animation ->
            applyScaleAndAlpha(dialogView, animation)
        }

        // The overshoot makes the scale pass 1 briefly before settling at 1, so the dialog pops
        // slightly larger than its final size.
        interpolator = OvershootInterpolator()
        duration = 300
    }
}

fun applyScaleAndAlpha(view: View, animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
    // Alpha tracks the scale value, so the dialog fades in from 0.3 opacity as it grows.
    view.alpha = scale
}

fun createHandWaveAnimator(handView: View, waveView: View): AnimatorSet {
    val waveAnimator =
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation -> applyScale(waveView, animation) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

    val handAnimator =
        ValueAnimator.ofFloat(50f).apply {
            addUpdateListener { animation -> applyTranslation(handView, animation) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

    return AnimatorSet().apply {
        // Both animators use 350 ms with reverse repeats, so the hand moves in step with the wave
        // shrinking and growing.
        play(handAnimator).with(waveAnimator)
    }
}

fun applyScale(view: View, animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
}

fun applyTranslation(view: View, animator: ValueAnimator) {
    val translation = animator.animatedValue as Float
    view.translationX = translation
    view.translationY = translation
}

fun createGrowPulseAnimator(vararg buttonViews: View): Animator {
    // Unlike the other pulses, this one grows the views to 110% and back instead of shrinking
    // them.
    return ValueAnimator.ofFloat(1f, 1.1f).apply {
        addUpdateListener { animation ->
            applyScaleToGroup(buttonViews, animation)
        }

        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        duration = 450
    }
}

fun applyScaleToGroup(views: Array<out View>, animator: ValueAnimator) {
    val scale = animator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = scale
        view.scaleY = scale
    }
}

fun createShakeAnimator(
    view: View,
    scaleSmall: Float,
    scaleLarge: Float,
    shakeDegrees: Float,
    duration: Long
): Animator {
    // Keyframe times are fractions of the duration: the view dips to scaleSmall by 25%, reaches
    // scaleLarge by 50%, holds it until 75%, then returns to 1.
    val pvhScaleX = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleSmall),
        Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )

    val pvhScaleY = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleSmall),
        Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )

    val shakeAngle = shakeDegrees
    // The rotation changes sign every tenth of the duration and starts and ends at 0; with a
    // duration of 1000 ms, each swing lasts 100 ms.
    val pvhShake = PropertyValuesHolder.ofKeyframe(
        View.ROTATION,
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(0.1f, -shakeAngle),
        Keyframe.ofFloat(0.2f, shakeAngle),
        Keyframe.ofFloat(0.3f, -shakeAngle),
        Keyframe.ofFloat(0.4f, shakeAngle),
        Keyframe.ofFloat(0.5f, -shakeAngle),
        Keyframe.ofFloat(0.6f, shakeAngle),
        Keyframe.ofFloat(0.7f, -shakeAngle),
        Keyframe.ofFloat(0.8f, shakeAngle),
        Keyframe.ofFloat(0.9f, -shakeAngle),
        Keyframe.ofFloat(1f, 0f)
    )

    // This animator has no repeat settings, so it plays once and ends with the view back at scale
    // 1 and rotation 0.
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhShake)
    animator.duration = duration
    return animator
}
