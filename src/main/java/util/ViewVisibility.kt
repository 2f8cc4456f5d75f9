package util

import android.view.View

// This package's names for the view extensions in call form, setVisible(view).
fun setVisible(view: View) = app.permission.setVisible(view)
fun setGone(view: View) = app.permission.setGone(view)
fun setInvisible(view: View) = app.permission.setInvisible(view)
