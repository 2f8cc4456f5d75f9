package app.ad

import com.b.w.mobile.ui.core.R

/**
 * Holds one receive entry: avatar drawable id, time text and amount text.
 */
data class ReceiveRecord(
    var avater : Int = R.drawable.default_avatar,
    var receiveTime : String = "",
    var receiveAmount : String = ""
)
