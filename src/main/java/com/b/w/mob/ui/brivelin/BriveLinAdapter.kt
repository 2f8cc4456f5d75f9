/*
 * Shows one row per day entry, where the key is the day number and the value is that day's tasks,
 * and nests a task list inside each row. Binding sets a title with the day number and shows the
 * section view only for days after currentDay. It then gives the row's inner RecyclerView a
 * BriveLinDayTaskAdapter, which is made once per entry position and reused when the row is bound
 * again.
 */
package com.b.w.mob.ui.brivelin

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import app.data.BriveLinDayTask
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import brivelin.day.DayTaskListener as NoviceAwardDayTaskOption

class BriveLinAdapter(
    context: Context,
    private val currentDay: Int,
    private val dayTaskOption: NoviceAwardDayTaskOption
) : BaseRecyclerViewAdapter<
    Map.Entry<Int, List<BriveLinDayTask>>,
    ItemBriveLinBinding>(context) {

    // Nested day task adapters, cached by the position of their day entry.
    private val dayTaskAdapters: MutableMap<Int, BriveLinDayTaskAdapter> by lazy { mutableMapOf() }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinBinding {
        return ItemBriveLinBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ItemBriveLinBinding,
        data: Map.Entry<Int, List<BriveLinDayTask>>
    ) {
        viewBinding.title.text = context.getString(R.string.novice_award_day_title, data.key)
        // With currentDay 2, the day 3 entry shows the section and the day 2 entry hides it.
        viewBinding.sectionView.visibility = if (currentDay < data.key) VISIBLE else GONE
        // The cache is keyed by the entry's list position from indexOf, not by day number, so each
        // bind refills the cached adapter through updateItems to make sure it holds this entry's
        // tasks.
        if (dayTaskAdapters[items.indexOf(data)] == null) {
            val dayTaskAdapter = BriveLinDayTaskAdapter(context, currentDay, dayTaskOption)
            dayTaskAdapters[items.indexOf(data)] = dayTaskAdapter
        }
        dayTaskAdapters[items.indexOf(data)]?.updateItems(data.value, true)
        viewBinding.recyclerView.adapter = dayTaskAdapters[items.indexOf(data)]
    }
}
