package app.permission

import android.view.View

/** Shows the view. */
fun View.setVisible() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.setGone() {
    visibility = View.GONE
}

/** Hides the view but keeps its space. */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}
