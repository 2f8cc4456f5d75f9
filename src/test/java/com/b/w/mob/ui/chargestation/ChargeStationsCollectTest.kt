package com.b.w.mob.ui.chargestation

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.location.ChargeStationStore
import app.location.ContactInfo
import com.b.w.mob.ui.chargestation.databinding.ItemChargeStationsBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.PreferenceStore

/**
 * Favourite charge stations (ChargeStationStore, ChargeStationsCollectFragment): stations added are listed (name,
 * address, phone) and kept in the preferences as a JSON array; a removed one leaves the list when the screen comes
 * back. The JSON keys and the preference key are hidden strings (""): each kept entry holds one value under "".
 */
@RunWith(RobolectricTestRunner::class)
class ChargeStationsCollectTest {

    @Test
    fun addedStationsAreListedKeptAndRemoved() {
        val a = ContactInfo("Station A", "1 Main Street", "010-1111", true)
        val b = ContactInfo("Station B", "2 Side Street", "010-2222", true)
        val before = ChargeStationStore.getStations().size
        ChargeStationStore.addStation(a)
        ChargeStationStore.addStation(b)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = ChargeStationsCollectFragment()
        host(controller.get(), fragment)
        val list = fragment.binding.recyclerView
        layout(list)
        assertEquals(before + 2, list.adapter!!.itemCount)
        val row = row(list, before)
        assertEquals("Station A", row.nameText.text.toString())
        assertEquals("1 Main Street", row.addressText.text.toString())
        assertEquals("010-1111", row.phoneText.text.toString())
        assertEquals(before + 2, kept())

        ChargeStationStore.removeStation(a)
        controller.pause().resume()
        layout(list)
        assertEquals(before + 1, list.adapter!!.itemCount)
        assertEquals("Station B", row(list, before).nameText.text.toString())
        assertEquals(before + 1, kept())
        ChargeStationStore.removeStation(b)
    }

    private fun kept() = JSONArray(PreferenceStore.getInstance().getString(ChargeStationStore.storageKey, "")).length()

    private fun layout(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
    }

    private fun row(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as BaseRvHolder<*>).binding as ItemChargeStationsBinding
}
