/*
 * A button whose background is an AppHolder drawable driven through numbered states: 1 while
 * enabled and idle, 2 during a touch, 3 when disabled. Each constructor installs the drawable and
 * sets white 18sp text. The touch, enable and visibility overrides keep the drawable's state in
 * step. startShine and stopShine start and stop the drawable, which is also stopped on disable or
 * when the button is hidden.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.util.TypedValue
import drawable.AppHolder

class ShiningButton : androidx.appcompat.widget.AppCompatButton {

    /**
     * One drawable per button, also installed as its background, so state changes show directly on
     * the button.
     */
    private var shineDrawable = AppHolder()

    constructor(context: Context) : super(context) {
        setupAppearance()
    }

    constructor(context: Context, attrs: android.util.AttributeSet?) : super(context, attrs) {
        setupAppearance()
    }

    constructor(context: Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupAppearance()
    }

    fun setupAppearance() {
        background = shineDrawable
        // The starting state follows whatever isEnabled is when construction finishes.
        shineDrawable.setShineState(if (isEnabled) {
            1
        } else {
            3
        })
        // -0x1 is ARGB 0xFFFFFFFF, opaque white.
        setTextColor(-0x1)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    fun startShine() {
        shineDrawable.start()
    }

    fun stopShine() {
        shineDrawable.stop()
    }

    override fun onTouchEvent(event: android.view.MotionEvent?): Boolean {
        if (isEnabled) {
            // Every action other than UP, including DOWN, MOVE and CANCEL, sets state 2; only UP
            // returns it to 1.
            if (event != null && event.action == android.view.MotionEvent.ACTION_UP) {
                shineDrawable.setShineState(1)
            } else {
                shineDrawable.setShineState(2)
            }
        }

        // A disabled button skips the state change but still hands the event to the base class.
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // 父类构造期间调用时 shineDrawable 尚未初始化
        shineDrawable ?: return
        if (enabled) {
            shineDrawable.setShineState(1)
        } else {
            shineDrawable.setShineState(3)
            // Disabling both switches to state 3 and stops the drawable; re-enabling sets state 1
            // but does not restart it.
            shineDrawable.stop()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        shineDrawable ?: return
        // It is only ever stopped here; becoming visible again does not restart it, so callers
        // must call startShine.
        if (shineDrawable.isRunning) {
            if (visibility == android.view.View.INVISIBLE || visibility == android.view.View.GONE) {
                shineDrawable.stop()
            }
        }
    }
}
