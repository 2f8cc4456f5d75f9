package com.b.w.mob.ui.chargestation

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.location.City
import app.location.Province
import com.b.w.mob.ui.chargestation.databinding.ItemCarPlateBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import java.security.NoSuchAlgorithmException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Car plates (CarPlateFragment): provinces, each opening to its cities with their plate codes. The plates asset has a
 * hidden name, so the screen stops at loading (as CarKnowledgeTest says); its list is then given two provinces.
 */
@RunWith(RobolectricTestRunner::class)
class CarPlateTest {

    @Test
    fun aProvinceOpensToItsCitiesWithTheirCodes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CarPlateFragment()
        assertThrows(NoSuchAlgorithmException::class.java) { host(activity, fragment) }

        val list = fragment.binding.recyclerView
        (list.adapter as CarPalteAdapter).updateItems(listOf(
            Province("Beijing", listOf(City("京A", "Beijing"), City("京B", "Beijing taxis"))),
            Province("Shanghai", listOf(City("沪A", "Shanghai"))),
        ), true)
        layout(list)
        assertEquals("Beijing", row(list, 0).plate.text.toString())
        assertEquals(View.GONE, row(list, 0).recyclerView.visibility)

        // a tap on the province opens its cities: city and code, a divider under every row but the last
        row(list, 0).card.performClick()
        layout(list)
        val cities = row(list, 0).recyclerView
        assertEquals(View.VISIBLE, cities.visibility)
        layout(cities)
        assertEquals(2, cities.adapter!!.itemCount)
        val first = cities.findViewHolderForAdapterPosition(0)!!.itemView
        val last = cities.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Beijing", first.findViewById<TextView>(R.id.AddAddd5476)!!.text.toString())
        assertEquals("京A", first.findViewById<TextView>(R.id.Ae7eeeA820e)!!.text.toString())
        assertEquals("京B", last.findViewById<TextView>(R.id.Ae7eeeA820e)!!.text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.Ar9387rrArr)!!.visibility)
        assertEquals(View.GONE, last.findViewById<View>(R.id.Ar9387rrArr)!!.visibility)
        assertEquals(View.GONE, row(list, 1).recyclerView.visibility)

        // a second tap closes it
        row(list, 0).card.performClick()
        layout(list)
        assertEquals(View.GONE, row(list, 0).recyclerView.visibility)
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, maxOf(list.measuredHeight, 1920))
    }

    private fun row(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as BaseRvHolder<*>).binding as ItemCarPlateBinding
}
