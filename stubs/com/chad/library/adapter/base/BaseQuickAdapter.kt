// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.github.CymChad:BaseRecyclerViewAdapterHelper 2.9.x,
// served by JitPack only, not by Maven Central): a RecyclerView adapter over a list whose rows are one layout,
// bound by convert(). Only the members the app calls.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<K>() {

    /** The rows' items. */
    var data: MutableList<T> = data?.toMutableList() ?: ArrayList()
        private set

    /** Binds [item] into the row [helper]. */
    protected abstract fun convert(helper: K, item: T?)

    /** Shows [data] in place of the current items. */
    fun setNewData(data: List<T>?) {
        this.data = data?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as K

    override fun onBindViewHolder(holder: K, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size
}
