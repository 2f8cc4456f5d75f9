package neo.android.ctscroge.tjb.main.decision

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.decision.Decision
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import neo.android.ctscroge.tjb.databinding.ItemDecisionBinding

/**
 * Binds each Decision to one row; the base adapter calls createBinding when it needs a new row
 * view and bindItem each time an item is shown in a row.
 */
class DecisionAdapter(
    context: Context
) : BaseRecyclerViewAdapter<Decision, ItemDecisionBinding>(context) {
    
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemDecisionBinding {
        // Inflates against parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the view itself.
        return ItemDecisionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }
    
    override fun bindItem(binding: ItemDecisionBinding, item: Decision) {
        binding.nameText.text = item.decisionName
        // A new SimpleDateFormat is built on every bind, so no formatter instance is shared
        // between rows.
        binding.timeText.text = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA).format(item.decisionTime)
    }
}
