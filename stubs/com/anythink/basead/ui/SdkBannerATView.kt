// Stand-in for the TopOn ad SDK's own banner view.
package com.anythink.basead.ui

import android.content.Context
import android.widget.FrameLayout

open class SdkBannerATView(context: Context) : FrameLayout(context)
