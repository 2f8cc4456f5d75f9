/*
 * Builds, without starting, animators that shake a view: a 500 ms side-to-side slide whose
 * distance comes from a dimension resource, and a 1000 ms squeeze-and-wobble that combines uniform
 * scaling with rotation scaled by a caller factor. Each call makes a new animator bound to the
 * given view, and the caller starts it.
 */
package animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

import com.b.w.mobile.ui.core.R

object ShakeAnimations {
    fun createHorizontalShake(view: View): ObjectAnimator {
        // getDimension gives the value in pixels for the current screen density, so the slide
        // distance follows the resource.
        val distance: Float = view.resources.getDimension(R.dimen.Kmmmm0K328m)
        // Peaks alternate sign 0.16 of the run apart, which is 80 ms at 500 ms, and the last
        // keyframe returns the view to its resting position.
        return ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.1f, -distance), //  1/10时，向左移动：-距离
                Keyframe.ofFloat(0.26f, distance), // 26/100时，向右移动：+距离
                Keyframe.ofFloat(0.42f, -distance), // 42/100时，向左移动：-距离
                Keyframe.ofFloat(0.58f, distance), // 58/100时，向右移动：+距离
                Keyframe.ofFloat(0.74f, -distance), // 74/100时，向左移动：-距离
                Keyframe.ofFloat(0.9f, distance), // 90/100时，向右移动：+距离
                Keyframe.ofFloat(1.0f, 0.0f)
            )
        ).setDuration(500L)
    }

    fun createDefaultShake(view: View): ObjectAnimator? {
        // A factor of 1.0 makes the rotation swing to ±3 degrees.
        return createShake(view, 1.0f)
    }

    fun createShake(view: View, shakeFactor: Float): ObjectAnimator {
        // X and Y use identical keyframes, so the view keeps its proportions: it shrinks to 0.9 by
        // 10%, grows to 1.1 at 30%, holds until 90%, then settles at 1.0.
        val scaleKeyframesX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        val scaleKeyframesY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        // Amplitude is 3 degrees times shakeFactor: 2 gives ±6, 0 gives none, and a negative value
        // mirrors the direction.
        val rotationKeyframes = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -3f * shakeFactor),
            Keyframe.ofFloat(0.2f, -3f * shakeFactor),
            Keyframe.ofFloat(0.3f, 3f * shakeFactor),
            Keyframe.ofFloat(0.4f, -3f * shakeFactor),
            Keyframe.ofFloat(0.5f, 3f * shakeFactor),
            Keyframe.ofFloat(0.6f, -3f * shakeFactor),
            Keyframe.ofFloat(0.7f, 3f * shakeFactor),
            Keyframe.ofFloat(0.8f, -3f * shakeFactor),
            Keyframe.ofFloat(0.9f, 3f * shakeFactor),
            Keyframe.ofFloat(1.0f, 0f)
        )
        // All three properties run on one animator, so fraction 0.1 lands at 100 ms.
        return ObjectAnimator.ofPropertyValuesHolder(view,
            scaleKeyframesX,
            scaleKeyframesY,
            rotationKeyframes
        ).setDuration(1000L)
    }
}
