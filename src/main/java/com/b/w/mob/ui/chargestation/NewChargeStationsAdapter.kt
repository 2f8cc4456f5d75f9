/*
 * Fills each charge-station list row from a PoiInfo with its city, address and telephone text, and
 * makes the whole row copy that station's address to the clipboard and show a toast. The
 * BaseRecyclerViewAdapter contract inflates rows through createBinding and fills them through
 * bindItem, and partial updates with payloads go to bindItemWithPayloads.
 */
package com.b.w.mob.ui.chargestation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.location.PoiInfo
import app.text2.StringDecoder
import toast.ToastUtils
import com.b.w.mob.ui.chargestation.databinding.ItemChargeStationsBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class NewChargeStationsAdapter(context: Context) :
    BaseRecyclerViewAdapter<PoiInfo, ItemChargeStationsBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemChargeStationsBinding {
        return ItemChargeStationsBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemChargeStationsBinding, data: PoiInfo) {
        viewBinding.cityText.text = data?.city
        viewBinding.addressText.text = data?.address
        viewBinding.telText.text = data?.tel
        // The listener captures this call's data, and setting it again replaces the old one, so a
        // recycled row always copies the station it currently shows.
        viewBinding.itemLayout.setOnClickListener {
            // Copy the station address to the clipboard
            val clipboard = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
            // The address serves as both the clip label and the copied text.
            val clip = ClipData.newPlainText(data?.address, data?.address)
            clipboard.setPrimaryClip(clip)
            ToastUtils.show(StringDecoder.decode("", ""))
        }
    }

    override fun bindItemWithPayloads(
        viewBinding: ItemChargeStationsBinding,
        data: PoiInfo,
        payloads: MutableList<Any>
    ) {
        val type = payloads[0]
        if (type == 1) {

        }
    }
}
