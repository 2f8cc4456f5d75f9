package com.b.w.mob.ui.chargestation

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.device.report.PureApiClient
import app.http.BaseUrl
import app.location.AreaProvince
import app.location.CityAreas
import app.location.LocationReporter
import app.location.PoiInfo
import app.location.TypeTokens
import app.location.parseResponse
import app.location.requestFlow
import com.b.w.mob.ui.chargestation.databinding.ItemChargeStationsBinding
import com.b.w.mob.ui.chargestation.spinner.SpinnerTextView
import com.b.w.mobile.ui.core.BaseRvHolder
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * Station search (ChargeStationSearchFragment): province -> city -> area pickers fed by ChargeStationViewModel, then
 * LocationReporter's POI request. What the hidden strings ("") stop: the areas asset's name (loading throws; the view
 * model is given here what it would read), and the request's param names: every param lands under "", so
 * PureApiClient.sign has nothing to sign and throws. The request itself reaches the stand-in backend, whose answer
 * the app reads under the hidden keys as no code.
 */
@RunWith(RobolectricTestRunner::class)
class StationSearchTest {

    @Test
    fun aProvinceLeadsToItsCitiesAndAreasAndTheFoundStationsAreListed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChargeStationSearchFragment()
        assertThrows(NoSuchAlgorithmException::class.java) { host(activity, fragment) }
        val viewModel = ViewModelProvider(fragment)[ChargeStationViewModel::class.java]
        val provinces = listOf(
            AreaProvince("Beijing", listOf(CityAreas("Beijing", listOf("Chaoyang", "Haidian")))),
            AreaProvince("Guangdong", listOf(CityAreas("Guangzhou", listOf("Tianhe")), CityAreas("Shenzhen", listOf("Nanshan", "Futian")))),
        )
        viewModel.stations.value = provinces
        viewModel.ports.value = provinces[0].cityList?.filterNotNull()
        viewModel.names.value = viewModel.ports.value?.firstOrNull()?.areaList
        val b = fragment.binding
        assertEquals("Beijing/Beijing/Chaoyang", "${b.provinceSpinner.text}/${b.citySpinner.text}/${b.areaSpinner.text}")

        pick(b.provinceSpinner, 1)
        assertEquals("Guangdong/Guangzhou/Tianhe", "${b.provinceSpinner.text}/${b.citySpinner.text}/${b.areaSpinner.text}")
        pick(b.citySpinner, 1)
        pick(b.areaSpinner, 1)
        assertEquals("Guangdong/Shenzhen/Futian", "${b.provinceSpinner.text}/${b.citySpinner.text}/${b.areaSpinner.text}")

        assertThrows(StringIndexOutOfBoundsException::class.java) { b.searchButton.performClick() }

        LocalBackend().start().use { backend ->
            System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
            val answer = runBlocking {
                PureApiClient.createRequest("", linkedMapOf("province" to "Guangdong", "city" to "Shenzhen", "area" to "Futian"))
                    .requestFlow(TypeTokens.of(String::class.java)).first()
            }
            System.clearProperty(BaseUrl.PROPERTY)
            assertEquals(0, parseResponse(answer)!!.code)
        }

        // the stations of an answer (LocationReporter.regionList) are listed: city, address, phone
        LocationReporter.regionList.value = listOf(PoiInfo("8 Keyuan Road", "charging", "Shenzhen", "Nanshan", "22.5", "113.9", "Guangdong", "0755-1", "Station K"))
        shadowOf(Looper.getMainLooper()).idle()
        val list = b.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (list.findViewHolderForAdapterPosition(0) as BaseRvHolder<*>).binding as ItemChargeStationsBinding
        assertEquals("Shenzhen 8 Keyuan Road 0755-1", "${row.cityText.text} ${row.addressText.text} ${row.telText.text}")
        LocationReporter.regionList.value = null
    }

    /** Opens [spinner]'s list with a tap and picks row [index]. */
    private fun pick(spinner: SpinnerTextView<*>, index: Int) {
        spinner.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = popup.contentView as RecyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 600, 1200)
        rows.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
