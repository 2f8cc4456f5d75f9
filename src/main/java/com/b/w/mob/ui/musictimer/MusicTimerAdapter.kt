/*
 * Lists lessons as cards with a rounded cover image, title and time; tapping a card opens
 * MusicTimerDetailActivity and passes it the lesson serialized as a JSON string extra.
 */
package com.b.w.mob.ui.musictimer

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import coil.transform.RoundedCornersTransformation
import com.b.w.mob.ui.musictimer.databinding.ItemMusicTimerBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import app.lesson.Lesson
import app.lesson.toJson
import app.text2.StringDecoder

class MusicTimerAdapter(context: Context) :
    BaseRecyclerViewAdapter<Lesson?, ItemMusicTimerBinding>(context) {

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemMusicTimerBinding {
        return ItemMusicTimerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ItemMusicTimerBinding,
        data: Lesson?
    ) {
        // Coil loads the cover asynchronously; the corner radius is read from a dimension resource
        // on each bind and applied to all four corners.
        viewBinding.ivCover.load(data?.img1) {
            val radius = this@MusicTimerAdapter.context.resources
                .getDimension(com.b.w.mobile.ui.core.R.dimen.item_corner_radius)
            transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        }
        // Items may be null, in which case the title and time are set to null rather than failing.
        viewBinding.tvTitle.text = data?.title
        viewBinding.tvTime.text = data?.time
        viewBinding.itemContainer.setOnClickListener {
            val intent = Intent(context, MusicTimerDetailActivity::class.java)
            intent.putExtra(
                StringDecoder.decode("", ""),
                data?.toJson().toString()
            )
            context.startActivity(intent)
        }
    }

}
