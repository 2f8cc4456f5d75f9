/*
 * Shows each FunctionItem as a row with its icon and label, and passes a tap on the row to the
 * optional listener as that item's function code.
 */
package com.b.w.mobile.ui.core.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.databinding.ItemUserInfoFunctionBinding
import app.userinfo.FunctionItem
import app.userinfo.FunctionSelectListener

class UserInfoFunctionAdapter(
    context: Context,
    private val onItemClickListener: FunctionSelectListener? = null
) : BaseRecyclerViewAdapter<FunctionItem, ItemUserInfoFunctionBinding>(context) {

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemUserInfoFunctionBinding {
        // The row is inflated without being attached to the parent, because the RecyclerView
        // attaches it.
        return ItemUserInfoFunctionBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ItemUserInfoFunctionBinding,
        data: FunctionItem
    ) {
        viewBinding.functionIcon.setImageResource(data.functionIconRes)
        viewBinding.functionName.setText(data.functionNameRes)
        // The lambda captures this item's data, so rebinding a row replaces its listener. With no
        // listener supplied, taps do nothing.
        viewBinding.itemRoot.setOnClickListener {
            onItemClickListener?.onFunctionSelected(data.functionCode)
        }
    }
}
