package neo.android.ctscroge.tjb.main.decision

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The decision history's vertical list layout. */
class DecisionLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
