// Stand-in for the TopOn ad SDK's red-packet page view.
package com.anythink.basead.ui.component.emdcardimprove

import android.content.Context
import android.widget.FrameLayout

open class RedPacketPage(context: Context) : FrameLayout(context)
