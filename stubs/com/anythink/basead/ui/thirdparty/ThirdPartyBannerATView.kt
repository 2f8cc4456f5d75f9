// Stand-in for the TopOn ad SDK's third-party banner view.
package com.anythink.basead.ui.thirdparty

import android.content.Context
import android.widget.FrameLayout

open class ThirdPartyBannerATView(context: Context) : FrameLayout(context)
