package uikit

import android.view.View
import app.permission.setGone as appsetGone

// This package's names for the view extensions of app.permission.
fun View.setGone() = appsetGone()
