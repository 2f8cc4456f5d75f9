/*
 * Spaces the treasure box items evenly across the screen width and draws a bitmap in the gap to
 * the right of each visible item except the last. The gap width is computed once from the screen
 * width, margin, item width and spanCount. It is then split between the offsets of neighbouring
 * items.
 */
package com.b.w.mobile.ui.pwheel

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import display.ScreenMetrics
import times.BitmapResourceGetter

/**
 * 宝箱间隙处理
 */
class TreasureBoxesItemDecoration(
    val context: Context,
    val spanCount: Int,
    val bitmapResourceGetter: BitmapResourceGetter
) :
    RecyclerView.ItemDecoration() {
    /**
     * The width left after the margin and all the item widths is divided among spanCount - 1 gaps:
     * a 1080 px screen, a 40 px margin, 200 px items and 4 columns give (1080 - 40 - 800) / 3 =
     * 80.
     */
    val itemSpacing: Float =
        (ScreenMetrics.screenWidth(context) - context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.common_margin) - context.resources.getDimension(
            com.b.w.mobile.ui.core.R.dimen.common_item_width
        ) * spanCount) / (spanCount - 1)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Column i gets left i*g/n and right g - (i+1)*g/n; with g 80 and n 4 the columns get
        // 0/60, 20/40, 40/20 and 60/0, so each pair of neighbours adds up to an 80 px gap and
        // every item gives up the same 60 px.
        val elementIndex = parent.getChildAdapterPosition(view) % spanCount
        val offsetPx: Float = elementIndex * itemSpacing / spanCount
        outRect.left = offsetPx.toInt()
        outRect.right = (itemSpacing - (elementIndex + 1) * itemSpacing / spanCount).toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val size = parent.childCount
        val paint = Paint()
        if (size > 0) {
            // Stops one short of the last child so that bitmaps appear only between items; index
            // is the on-screen child index, and it is also what selects the bitmap from
            // bitmapResourceGetter.
            for (index in 0 until size - 1) {
                val child = parent.getChildAt(index)
                val bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    bitmapResourceGetter.getValueAt(index)
                )
                // x places the bitmap near the middle of the gap after the child, shifted left by
                // a fixed 22 px; y is the common margin measured from the top of the list.
                canvas.drawBitmap(
                    bitmap,
                    child.right - 22 + itemSpacing / 2,
                    context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.common_margin),
                    paint
                )
            }
        }
    }
}
