/*
 * Generic RecyclerView adapter that keeps its own list of items and hands view creation and
 * binding to subclasses through createBinding and bindItem, wrapping each binding in a
 * BaseRvHolder. The item-changing methods update the list and then notify RecyclerView, so
 * changing items directly skips the refresh. A click listener can be stored, but the adapter
 * itself only keeps it and returns it from getItemClickListener.
 */
package com.b.w.mobile.ui.core

import Deee9695Dee.ValueReceiver
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRvAdapter<E, VB : ViewBinding>(val context: Context) : RecyclerView.Adapter<BaseRvHolder<VB>>() {
    val items: ArrayList<E> = ArrayList()
    private var itemClickListener: ValueReceiver<E>? = null

    fun addItem(data: E) {
        items.add(data)
        // The new item is always last, so its index is size minus one; for example, adding to 3
        // items notifies position 3.
        notifyItemInserted(items.size - 1)
    }

    fun setItems(dataList: List<E>) {
        updateItems(dataList, true)
    }

    /**
     * With reset false the new data is appended to the current items, and a full refresh is issued
     * in both cases.
     */
    fun updateItems(dataList: List<E>, reset: Boolean) {
        if (reset) {
            items.clear()
        }
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun replaceItems(dataList: List<E>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun getItemClickListener(): ValueReceiver<E>? = itemClickListener

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB
    abstract fun bindItem(viewBinding: VB, position: Int)
    open fun bindPayloads(viewBinding: VB, position: Int, payloads: MutableList<Any>) {
        bindItem(viewBinding, position)
    }

    override fun onBindViewHolder(holder: BaseRvHolder<VB>, position: Int) =
        bindItem(holder.binding, position)

    override fun onBindViewHolder(holder: BaseRvHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind; otherwise bindPayloads handles a partial update, and
        // by default it also does a full rebind.
        if (payloads.isEmpty()) {
            bindItem(holder.binding, position)
        } else {
            bindPayloads(holder.binding, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseRvHolder(createBinding(parent, viewType))

    fun setClickListener(listener: ValueReceiver<E>?) {
        itemClickListener = listener
    }

    fun setItemClickListener(onListItemClickListener: ValueReceiver<E>?) {
        itemClickListener = onListItemClickListener
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): E? = items.getOrNull(position)

    override fun getItemCount() = items.size

}
