package app.permission

import android.view.View

// The view extensions in call form, setVisible(view), as some dialogs call them.
fun setVisible(view: View) = view.setVisible()
fun setGone(view: View) = view.setGone()
fun setInvisible(view: View) = view.setInvisible()
