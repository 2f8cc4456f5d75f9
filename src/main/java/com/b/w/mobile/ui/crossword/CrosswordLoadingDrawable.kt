/*
 * Draws an animated loading panel: a background bitmap, a filled rounded rectangle inset by
 * padding, and RingSegment objects drawn on top. While running, each draw posts a delayed message
 * to a Handler whose only job is invalidateSelf, which triggers the next draw, giving a loop of
 * about frameDelay (16) milliseconds. start sets the flag and forces the first frame, and stop
 * only clears it, so an already queued message still causes one last draw, which then posts
 * nothing.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message

import ZenteTia.RingSegment
import app.text2.StringDecoder

class CrosswordLoadingDrawable(val context: Context) : Drawable(), Animatable {

    private val paint = Paint()

    private var running = false
    private val frameDelay = 16

    private var cornerRadius = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.loading_corner_radius)
    private var padding = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.loading_padding)
    private val segments: MutableList<RingSegment> = mutableListOf()

    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }

    /**
     * Created without a looper, so it posts to the looper of the thread that builds the drawable.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }
    }

    /**
     * Runs on the first draw, because the second segment's sweep needs the canvas width, e.g.
     * width 200 with padding 8 and radius 12 gives 180.
     */
    fun initSegments(canvas: Canvas) {
        padding = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.loading_padding)
        cornerRadius = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.loading_corner_radius)

        segments += RingSegment().apply {
            offset = padding
            radius = cornerRadius
        }
        segments += RingSegment().apply {
            sweep = canvas.width.toFloat() - padding - cornerRadius
            style = 1003
            offset = padding
            radius = cornerRadius
        }
    }

    override fun draw(canvas: Canvas) {
        val roundRect = RectF(padding, padding, canvas.width - padding, canvas.height - padding)
        val drawRect = Rect(0,0, canvas.width, canvas.height)
        // Source and destination are the same canvas-sized rect, so the bitmap is copied unscaled
        // from its top-left corner; the cast requires the resource to decode as a BitmapDrawable.
        context.resources.getDrawable(R.drawable.loading_background, null).let {
            canvas.drawBitmap((it as BitmapDrawable).bitmap, drawRect, drawRect, Paint())
        }
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)

        // Segments are built once, so later canvas size changes keep the first sweep.
        if(segments.isEmpty()) {
            initSegments(canvas)
        }

        for(пятно in segments) {
            пятно.draw(canvas)
        }

        // 如果正在执行，发出消息每frameDelay毫秒自动运行
        if (running) {
            // 使用Handler来完成每帧延时的控制
            handler.sendEmptyMessageDelayed(0, frameDelay.toLong())
        }

    }


    /**
     * Alpha and color filters are ignored; drawing always uses the fixed paint.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * 启动drawable
     */
    override fun start() {
        running = true
        invalidateSelf()
    }

    /**
     * 从drawable中停止动画
     */
    override fun stop() {
        running = false
    }

    /**
     * 返回动画是否正在运行
     */
    override fun isRunning(): Boolean {
        return running
    }
}
