/*
 * Lets an image view be dragged around inside its parent by raw touch coordinates and, on release,
 * slides it to the left or right edge. ACTION_DOWN records the start point and caches the parent's
 * size. Each ACTION_MOVE shifts x and y by the change since the previous event, clamped to the
 * parent, then moves the start point forward. ACTION_UP hands the finger's raw X to snapToEdge.
 * isAtEdge is checked after every event to decide whether this view consumes the event or passes
 * it to the base class for click handling.
 */
package com.b.w.mobile.ui.core.view

import android.animation.ObjectAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.text2.StringDecoder

class DragFloatingImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attributeSet, defStyleAttr) {
    private var touchStartX = 0//上次触摸的原始坐标
    private var touchStartY = 0//上次触摸的原始坐标
    private var isDragging = false//是否正在拖动
    private var parentWidth = 0//父视图宽高
    private var parentHeight = 0//父视图宽高

    /**
     * True only while no drag is active and x is exactly 0 or exactly parentWidth - width; the
     * comparison is exact float equality, so a view that is mid-animation or one pixel short of
     * the edge counts as away from it.
     */
    fun isAtEdge(): Boolean {
        return !isDragging && (x == 0f || x == (parentWidth - width).toFloat())
    }

    /**
     * The side is picked from the finger's raw X, not the view's centre, against half the cached
     * parent width: with parentWidth 1080, rawX 540 goes right and 539 goes left. Both branches
     * run for 500 ms with deceleration and end with x at parentWidth - width or at 0.
     */
    fun snapToEdge(rawX: Int) {
//        x为当前View左上角横坐标
        if (rawX >= parentWidth / 2) { //吸附到右边
            animate().apply {
                interpolator = DecelerateInterpolator()
                duration = 500
                xBy((parentWidth - width - x))
            }.start()

        } else {
            ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), x, 0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 500
            }.start()
        }
    }

    override fun onTouchEvent(event: android.view.MotionEvent?): Boolean {
        event?.let { motionEvent ->
            val moveX = motionEvent.rawX.toInt() // 原始X坐标
            val moveY = motionEvent.rawY.toInt() // 原始Y坐标

            // Masking strips the pointer-index bits, so only the plain action code is matched;
            // secondary-pointer actions match no branch.
            when (motionEvent.action and android.view.MotionEvent.ACTION_MASK) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    isPressed = true
                    isDragging = false
                    // Keeps ancestor views such as scroll containers from taking over the gesture
                    // once the finger is down.
                    parent.requestDisallowInterceptTouchEvent(true)
                    touchStartX = moveX
                    touchStartY = moveY
                    // The parent size is cached on each press, and both the move clamps and
                    // snapToEdge read these cached values.
                    if (parent != null) {
                        (parent as ViewGroup).run {
                            parentHeight = height
                            parentWidth = width
                        }
                    }
                }

                android.view.MotionEvent.ACTION_MOVE -> {// 拖动手势中
                    // Until a press has cached a positive parent size, moves are ignored, so the
                    // clamps never run against a zero-sized parent.
                    isDragging = if (parentHeight <= 0.2f || parentWidth <= 0.2f) {
                        false
                    } else
                        true
                    if (isDragging) {
                        //将偏移量设置到控件上，主要实现控件的位移
                        val distance =
                            Math.sqrt(((moveX - touchStartX) * (moveX - touchStartX) +
                                    (moveY - touchStartY) * (moveY - touchStartY)).toDouble()).toInt()//计算移动的距离
                        // The distance is truncated to an int, so moves under 1 px leave
                        // isDragging false, and isAtEdge can report true again.
                        if (distance == 0)
                            isDragging = false
                        if (isDragging) {
                            // The offset is measured from the previous event because touchStart is
                            // advanced after each move: x=100, last raw X 300, now 320 gives
                            // targetX 120.
                            var targetX = x + (moveX - touchStartX).toFloat()
                            var targetY = y + (moveY - touchStartY).toFloat()
                            // The clamps keep x within [0, parentWidth - width] and y within [0,
                            // parentHeight - height].
                            if (targetX < 0)//防止控件滑出屏幕边缘
                                targetX = 0f
                            else if (targetX > parentWidth - width)
                                targetX = (parentWidth - width).toFloat()
                            if (targetY < 0)//防止控件滑出屏幕边缘
                                targetY = 0f
                            else if (targetY + height > parentHeight)
                                targetY = (parentHeight - height).toFloat()

                            x = targetX
                            y = targetY

                            touchStartX = moveX
                            touchStartY = moveY
                        }
                    }
                }

                // isDragging still holds what the last move set, so after a real drag isAtEdge is
                // false and the snap runs even if x already touches an edge.
                android.view.MotionEvent.ACTION_UP -> {//抬起手指
                    if (!isAtEdge()) {
                        isPressed = false
                        snapToEdge(moveX)
                    }
                }

            }
        }
        // While the view is away from an edge or being dragged, the event is consumed here and
        // super never sees it, so no click fires. Only when the view rests at an edge does the
        // base class get the event, which is what lets a tap register as a click.
        return (!isAtEdge() || super.onTouchEvent(event))
    }

}
