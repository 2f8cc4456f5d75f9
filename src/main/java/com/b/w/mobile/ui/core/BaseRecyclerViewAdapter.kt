/*
 * Lets subclasses bind rows from the item itself: the position-based hooks of BaseRvAdapter look
 * up items[position] and forward it.
 */
package com.b.w.mobile.ui.core

import android.content.Context
import androidx.viewbinding.ViewBinding

/** A [BaseRvAdapter] whose rows are bound from their item rather than their position. */
abstract class BaseRecyclerViewAdapter<E, VB : ViewBinding>(context: Context) : BaseRvAdapter<E, VB>(context) {

    abstract fun bindItem(viewBinding: VB, data: E)

    /**
     * The default ignores the payloads and rebinds the whole row.
     */
    open fun bindItemWithPayloads(viewBinding: VB, data: E, payloads: MutableList<Any>) {
        bindItem(viewBinding, data)
    }

    /**
     * An out-of-range position throws from the items lookup.
     */
    override fun bindItem(viewBinding: VB, position: Int) = bindItem(viewBinding, items[position])

    override fun bindPayloads(viewBinding: VB, position: Int, payloads: MutableList<Any>) =
        bindItemWithPayloads(viewBinding, items[position], payloads)
}
