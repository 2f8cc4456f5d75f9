/*
 * Shows chat previews in a RecyclerView list, with parts of each last message colored.
 * createBinding and bindItem override hooks of BaseRecyclerViewAdapter. bindItem fills a row, runs
 * the message through highlightText and sends row clicks to onItemClicked. onItemClicked tracks an
 * analytics event and opens SimpleChatActivity with the chat's name, avatar and list position.
 */
package com.b.w.mobile.ui.gchat.simple

import analytics.Analytics
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.message.ChatPreview
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.gchat.databinding.ItemSimpleChatBinding

/**
 * Adapter para lista de preview de chats.
 */
class SimpleChatAdapter(
    context: Context
) : BaseRecyclerViewAdapter<ChatPreview, ItemSimpleChatBinding>(context) {

    /**
     * Colore os trechos do texto que vao de um marcador de inicio
     * ate o marcador de fim seguinte, inclusive.
     */
    fun highlightText(text: String): SpannableString {
        val spannable = SpannableString(text)

        var index = 0

        while (true) {

            val start = text.indexOf(StringDecoder.decode("", ""), index)

            // The search for the end marker begins at start itself, not after it.
            val end = text.indexOf(StringDecoder.decode("", ""), start)

            // The next pass resumes its start-marker search from this end position.
            index = end

            // Stops once either marker is missing, so a start marker with no later end marker
            // stays uncolored.
            if (start < 0 || end < 0) {
                break
            }

            val color = Color.parseColor(StringDecoder.decode("", ""))

            val span = ForegroundColorSpan(color)

            // Span ends are exclusive, so end + 1 includes the end position: start 3 and end 9
            // color indices 3 through 9.
            spannable.setSpan(
                span,
                start,
                end + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannable
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSimpleChatBinding {
        return ItemSimpleChatBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSimpleChatBinding, data: ChatPreview) {
        viewBinding.avatar.setImageResource(data.avatarRes)
        viewBinding.nameView.text = data.name
        viewBinding.messageView.text = highlightText(data.lastMessage)

        viewBinding.root.setOnClickListener {
            // The position comes from indexOf, which gives -1 if chat is not in items and the
            // first match if equal entries repeat.
            onItemClicked(data, this, it)
        }
    }

    companion object {

        @JvmStatic
        fun onItemClicked(
            chat: ChatPreview,
            adapter: SimpleChatAdapter,
            view: View
        ) {

            Analytics.track(
                StringDecoder.decode("", "")
            )

            SimpleChatActivity.startWithChatPreview(
                chat.name,
                chat.avatarRes,
                adapter.items.indexOf(chat),
                adapter.context
            )
        }
    }
}
