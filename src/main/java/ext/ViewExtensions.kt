package ext

import android.view.View
import app.permission.setGone as appsetGone
import app.permission.setVisible as appsetVisible

// This package's names for the view extensions of app.permission.
fun View.setVisible() = appsetVisible()
fun View.setGone() = appsetGone()
fun View.show() = appsetVisible()
fun View.hide() = appsetGone()
