/*
 * Binds GroupMessage items into chat rows with an avatar, a name and one body view chosen by type.
 * Type 1 shows text, 2 shows a clickable red packet, 6 shows a disabled red packet, 3 shows an
 * image, and any other type hides all three. setItemType changes a row's type and rebinds only
 * that row. Clicks on an active red packet go to the listener with the message id and its current
 * list position.
 */
package com.b.w.mobile.ui.gchat.simple

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.message.GroupMessage
import app.message.OnChatRPClickListener
import app.permission.setGone
import app.permission.setVisible
import coil.load
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.gchat.R
import com.b.w.mobile.ui.gchat.databinding.ItemSimpleChatMessageBinding

class SimpleChatMessageAdapter(
    context: Context,
    private val iconRes: Int,
    private val onChatRPClickListener: OnChatRPClickListener
) :
    BaseRecyclerViewAdapter<GroupMessage, ItemSimpleChatMessageBinding>(context) {

    /**
     * This changes the stored item, then notifyItemChanged makes bindItem run again for that row;
     * position must be a valid index.
     */
    fun setItemType(position: Int, type: Int) {
        items[position].type = type
        notifyItemChanged(position)
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemSimpleChatMessageBinding {
        return ItemSimpleChatMessageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSimpleChatMessageBinding, data: GroupMessage) {
        // A null or empty npcFace falls back to the constructor's drawable; otherwise Coil loads
        // the npcFace value.
        if (data.npcFace.isNullOrEmpty()) {
            viewBinding.ivAvatar.setImageResource(iconRes)
        } else {
            viewBinding.ivAvatar.load(data.npcFace)
        }
        viewBinding.tvName.text = data.name
        // Rows are recycled, so the previous click handler is cleared before the type decides
        // whether to set a new one.
        viewBinding.ivRedPacket.setOnClickListener(null)
        when (data.type) {
            1 -> {
                setVisible(viewBinding.tvDesc)
                setGone(viewBinding.ivRedPacket)
                setGone(viewBinding.ivDescImage)
                viewBinding.tvDesc.text = data.descText
            }

            2 -> {
                setGone(viewBinding.tvDesc)
                setGone(viewBinding.ivDescImage)
                setVisible(viewBinding.ivRedPacket)
                viewBinding.ivRedPacket.setImageResource(R.drawable.ic_red_packet)
                viewBinding.ivRedPacket.setOnClickListener {
                    // The position comes from indexOf when the click happens, so it reflects later
                    // list changes; a null id throws here.
                    onChatRPClickListener.onItemClick(data.id!!, items.indexOf(data))
                }
            }

            6 -> {
                setGone(viewBinding.tvDesc)
                setVisible(viewBinding.ivRedPacket)
                setGone(viewBinding.ivDescImage)
                viewBinding.ivRedPacket.setImageResource(R.drawable.ic_red_packet_disabled)
            }

            3 -> {
                setGone(viewBinding.tvDesc)
                setGone(viewBinding.ivRedPacket)
                setVisible(viewBinding.ivDescImage)
                viewBinding.ivDescImage.load(data.descUrl)
            }

            else -> {
                setGone(viewBinding.tvDesc)
                setGone(viewBinding.ivDescImage)
                setGone(viewBinding.ivRedPacket)
            }
        }
    }

}
