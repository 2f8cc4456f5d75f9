/*
 * Pulses a button with scale animations that repeat on a timer. startZoom builds the animator set
 * on its first call, starts it, and posts a delayed message whose handler calls startZoom again.
 * stopZoom removes that message and cancels a running pulse. The style flag is read only when the
 * set is first built, so setUseStyle2 must be called before the first startZoom.
 */
package com.b.w.mobile.ui.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import app.text2.StringDecoder

class ZoomButton : AppCompatButton {
	private var useStyle2 = false

	constructor(context: Context?) : super(context!!)

	constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

	// 切换到第二种缩放动画样式
	fun setUseStyle2(useStyle2: Boolean) {
		this.useStyle2 = useStyle2
	}

	/**
	 * pulseSet is the main animation and repeatSet the follow-up used only in style 2; each is
	 * built once and then reused.
	 */
	private var pulseSet: AnimatorSet? = null
	private var repeatSet: AnimatorSet? = null
	/**
	 * Flips on each end of pulseSet in style 2, so the ends alternate between replaying pulseSet
	 * and playing repeatSet.
	 */
	private var expanding = false
	/**
	 * Gap in milliseconds between cycles. With style 1 and the default value, the next startZoom
	 * comes 2500 + 2000 = 4500 ms after the start.
	 */
	private var zoomInterval: Long = 2500

	fun setZoomInterval(zoomInterval: Long) {
		this.zoomInterval = zoomInterval
	}

	/**
	 * Every message, whatever its code, restarts the zoom, which keeps the cycle going until
	 * stopZoom removes it.
	 */
	private val handler: Handler = object : Handler() {
		override fun handleMessage(msg: Message) {
			startZoom()
		}
	}

	fun startZoom() {
		// 动画只创建一次，之后复用
		if (pulseSet == null) {
			if (useStyle2) {
				val scaleXAnim: Animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.1f, 0.97f, 1.02f, 1f))
				val scaleYAnim: Animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.1f, 0.97f, 1.02f, 1f))
				scaleXAnim.interpolator = LinearInterpolator()
				scaleYAnim.interpolator = LinearInterpolator()
				pulseSet = AnimatorSet()
				pulseSet!!.playTogether(scaleXAnim, scaleYAnim)
				pulseSet!!.duration = 500
				pulseSet!!.addListener(object : AnimatorListenerAdapter() {
					private fun startRepeat(view: ZoomButton) {
						view.repeatSet!!.start()
					}

					private fun startPulse(view: ZoomButton) {
						view.pulseSet!!.start()
					}

					// repeatSet has no listener, so only ends of pulseSet reach here. The first
					// end replays pulseSet after 150 ms, the next plays repeatSet after 200 ms,
					// and so on.
					override fun onAnimationEnd(animation: Animator) {
						if (repeatSet == null) {
							val scaleXAnim2: Animator = ObjectAnimator.ofFloat(this@ZoomButton, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.08f, 0.97f, 1.025f, 1f))
							val scaleYAnim2: Animator = ObjectAnimator.ofFloat(this@ZoomButton, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.08f, 0.97f, 1.025f, 1f))
							scaleXAnim2.interpolator = LinearInterpolator()
							scaleYAnim2.interpolator = LinearInterpolator()
							repeatSet = AnimatorSet()
							repeatSet!!.playTogether(scaleXAnim2, scaleYAnim2)
							repeatSet!!.duration = 600
						}
						if (expanding) {
							expanding = false
							handler.postDelayed({ startRepeat(this@ZoomButton) }, 200)
						} else {
							handler.postDelayed({ startPulse(this@ZoomButton) }, 150)
							expanding = true
						}
					}
				})
			} else {
				val scaleXAnim: ValueAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.15f, 1f))
				val scaleYAnim: ValueAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), *floatArrayOf(1.0f, 1.15f, 1f))
				// One repeat plays each keyframe run twice; at the 1000 ms set duration, one style
				// 1 pulse lasts 2000 ms, matching zoomDuration.
				scaleXAnim.repeatCount = 1
				scaleYAnim.repeatCount = 1
				pulseSet = AnimatorSet()
				pulseSet!!.interpolator = LinearInterpolator()
				pulseSet!!.playTogether(scaleXAnim, scaleYAnim)
				pulseSet!!.duration = 1000
			}
		}
		// Returning before the message is sent means repeated calls during a running pulse do not
		// stack extra restart messages.
		if (pulseSet!!.isStarted) return
		pulseSet!!.start()
		val zoomDuration = if (useStyle2) 1450 else 2000
		handler.sendEmptyMessageDelayed(0, zoomInterval + zoomDuration)
	}

	fun stopZoom() {
		handler.removeMessages(0)
		// Can be called before any startZoom, since a null set is skipped.
		if (null != pulseSet) {
			if (pulseSet!!.isStarted) {
				pulseSet!!.cancel()
			}
		}
	}
}
