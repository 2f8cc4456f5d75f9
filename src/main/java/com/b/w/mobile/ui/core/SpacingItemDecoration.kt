package com.b.w.mobile.ui.core

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration constructor(
    val spanCount: Int = 1,
    val xSpacing: Int,
    val ySpacing: Int,
    val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {
    constructor(spanCount: Int = 1, spacing: Int, includeEdge: Boolean = false): this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column: Int = position % spanCount // item column

        if (includeEdge) {
            outRect.left = xSpacing - column * xSpacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * xSpacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = ySpacing
            }
            outRect.bottom = ySpacing // item bottom
        } else {
            outRect.left = column * xSpacing / spanCount // column * ((1f / spanCount) * spacing)
            outRect.right = xSpacing - (column + 1) * xSpacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = ySpacing // item top
            }
        }
    }
}
