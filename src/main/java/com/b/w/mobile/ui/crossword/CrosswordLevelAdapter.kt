/*
 * Binds each LevelItem to one crossword level cell in a recycled list. The base adapter calls
 * createBinding to inflate a row and bindItem to fill it. Reward items show only the reward icon,
 * and all other items show the level number and label. The number's text size is chosen from two
 * dimension resources by the level's value, and the level status picks the status icon and both
 * text colors.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.crossword.databinding.ItemCrosswordLevelBinding
import ZenteTia.CellStatus
import ZenteTia.LevelItem
import app.text2.StringDecoder

class CrosswordLevelAdapter(context: Context) : BaseRecyclerViewAdapter<LevelItem, ItemCrosswordLevelBinding>(context) {
    override fun bindItem(viewBinding: ItemCrosswordLevelBinding, data: LevelItem) {
        // Every branch sets all three visibilities, so a recycled row that last showed a reward
        // cell is fully reset for a numbered one, and the reverse.
        viewBinding.labelText.visibility = if (data.reward) View.GONE else View.VISIBLE
        viewBinding.numberText.visibility = if (data.reward) View.GONE else View.VISIBLE
        viewBinding.rewardIcon.visibility = if (data.reward) View.VISIBLE else View.GONE
        // The number is set even for reward items, where numberText is hidden.
        viewBinding.numberText.text = data.levelInt.toString()
        // Levels of 100 or more (e.g. 100 or 250) take the first dimension, and 99 or below take
        // the second; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        if (data.levelInt >= 100) {
            viewBinding.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.A6wwAw606ww))
        } else {
            viewBinding.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Add4370ddAd))
        }
        // Each handled status sets the icon and both colors together, while any other status falls
        // into the empty branch and keeps those from the row's previous binding.
        when (data.levelStatus) {
            CellStatus.ANSWERED -> {
                viewBinding.statusIcon.setImageResource(R.drawable.A7728ggggAg)
                viewBinding.numberText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.labelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
            CellStatus.CURRENT -> {
                viewBinding.statusIcon.setImageResource(R.drawable.A7Ay134yyyy)
                viewBinding.numberText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.labelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
            CellStatus.UNANSWERED -> {
                viewBinding.statusIcon.setImageResource(R.drawable.A7jjjjjA933)
                viewBinding.numberText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.labelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
            else -> {}
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCrosswordLevelBinding {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return ItemCrosswordLevelBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
