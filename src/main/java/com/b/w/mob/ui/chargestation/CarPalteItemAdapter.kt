/*
 * Binds City items to recycled list rows, filling the city and code texts and toggling each row's
 * divider.
 */
package com.b.w.mob.ui.chargestation

import android.view.View
import app.location.City
import app.permission.setGone
import app.permission.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CarPalteItemAdapter: BaseQuickAdapter<City, BaseViewHolder>(R.layout.A9oAooo223o, null){
    /**
     * Rows are compared to the last item by equality, so an earlier row equal to the final City
     * also hides its divider.
     */
    override fun convert(helper: BaseViewHolder, item: City?) {
        // The divider is hidden below the last row
        if(data.last() == item){
            helper.getView<View>(R.id.Ar9387rrArr).setGone()
        }else{
            // A recycled view may still have its divider gone, so it is shown again here.
            helper.getView<View>(R.id.Ar9387rrArr).setVisible()
        }
        helper.setText(R.id.AddAddd5476,item?.city)
        helper.setText(R.id.Ae7eeeA820e,item?.code)
    }

}
