/*
 * Binds ContactInfo items into charge-station rows that show name, address and phone number. Each
 * row has a copy button that puts the item's address on the system clipboard and shows a toast.
 * Row views come from ItemChargeStationsBinding, inflated against the parent without being
 * attached to it.
 */
package com.b.w.mob.ui.chargestation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.location.ContactInfo
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.databinding.ItemChargeStationsBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import toast.ToastUtils

internal class ChargeStationsAdapter(context: Context) :
    BaseRecyclerViewAdapter<ContactInfo, ItemChargeStationsBinding>(context) {


    override fun bindItem(viewBinding: ItemChargeStationsBinding, data: ContactInfo) {
        viewBinding.run {
            nameText.text = data?.name
            addressText.text = data?.address
            phoneText.text = data?.phoneNum
            // The listener is set again on every bind, replacing the one left from whatever item
            // the recycled row held before, so a copy always uses the current data.
            copyButton.setOnClickListener {
                copyToClipboard(data, it)
            }
        }
    }

    override fun bindItemWithPayloads(
        viewBinding: ItemChargeStationsBinding,
        data: ContactInfo,
        payloads: MutableList<Any>
    ) {
        if (payloads[0] == 1) {

        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemChargeStationsBinding {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return ItemChargeStationsBinding.inflate(LayoutInflater.from(context), parent, false)
    }




    private fun copyToClipboard(data: ContactInfo?, view: View) {
        val clipboard = context.getSystemService(StringDecoder.decode("", ""))
                as ClipboardManager
        // The address serves as both the clip label and the clip text, so a null address passes
        // null for both.
        val clip = ClipData.newPlainText(data?.address, data?.address)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(StringDecoder.decode("", ""))
    }
}
