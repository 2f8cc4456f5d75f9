/*
 * Runs the station search screen, where cascading province, city and area spinners lead to a
 * server search. initViews wires each spinner to its adapter and starts one collector for each
 * view-model flow: stations fills the provinces, ports fills the cities and names fills the areas.
 * Picking an item writes the next level's flow, and that flow's collector refills the next spinner
 * and shows its first entry. The search button sends the three spinner titles to LocationReporter,
 * and its regionList flow fills the result list. loadStations is called last, after every
 * collector is launched.
 */
package com.b.w.mob.ui.chargestation

import Deee9695Dee.ValueReceiver
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.location.AreaProvince
import app.location.CityAreas
import app.location.LocationReporter
import com.b.w.mob.ui.chargestation.databinding.FragmentChargeStationSearchBinding
import com.b.w.mob.ui.chargestation.spinner.SpinnerTextView
import com.b.w.mobile.ui.core.BaseFragment
import kotlinx.coroutines.launch

/**
 * Station search: a province, one of its cities and one of that city's areas ([ChargeStationViewModel], from the
 * areas asset), then [LocationReporter] asks the server for the stations there ([NewChargeStationsAdapter]).
 */
@Suppress("UNCHECKED_CAST")
internal class ChargeStationSearchFragment : BaseFragment<FragmentChargeStationSearchBinding>() {

    /**
     * Scoped to this fragment, so the spinner lists survive view re-creation but not the fragment
     * itself.
     */
    private val viewModel by viewModels<ChargeStationViewModel>()
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * initViews.
     */
    private val stationsAdapter by lazy { NewChargeStationsAdapter(requireContext()) }

    override fun getPageName(): String = "charge_station_search"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChargeStationSearchBinding =
        FragmentChargeStationSearchBinding.inflate(inflater, container, false)

    override fun initViews() {
        // These casts are unchecked (hence the class-level suppression); a spinner of another item
        // type fails only when it is used.
        val provinceSpinner = binding.provinceSpinner as SpinnerTextView<AreaProvince>
        val citySpinner = binding.citySpinner as SpinnerTextView<CityAreas>
        val areaSpinner = binding.areaSpinner as SpinnerTextView<String>
        val provinces = SpinnerProvinceAdapter(requireContext())
        val cities = SpinnerCityAdapter(requireContext())
        val areas = SpinnerAreaAdapter(requireContext())
        provinceSpinner.setAdapter(provinces)
        citySpinner.setAdapter(cities)
        areaSpinner.setAdapter(areas)
        binding.recyclerView.adapter = stationsAdapter

        // a picked province shows its cities, a picked city its areas
        provinces.setItemClickListener(object : ValueReceiver<AreaProvince> {
            override fun receive(t: AreaProvince) {
                // indexOf gives -1 when the item is not found by equals in the adapter's list.
                provinceSpinner.selectTitle(t.provinceName, provinces.items.indexOf(t))
                // Writing ports makes the ports collector refill the city spinner and show its
                // first city.
                viewModel.ports.value = t.cityList?.filterNotNull()
                // Needed because the ports collector only sets the city title and never touches
                // names; without this line the areas of the previous province would remain.
                viewModel.names.value = viewModel.ports.value?.firstOrNull()?.areaList
            }
        })
        cities.setItemClickListener(object : ValueReceiver<CityAreas> {
            override fun receive(t: CityAreas) {
                citySpinner.selectTitle(t.cityName, cities.items.indexOf(t))
                viewModel.names.value = t.areaList
            }
        })
        areas.setItemClickListener(object : ValueReceiver<String> {
            // Areas are plain strings, so duplicate names resolve to the first index.
            override fun receive(t: String) = areaSpinner.selectTitle(t, areas.items.indexOf(t))
        })
        binding.searchButton.setOnClickListener {
            // Sends whatever titles the spinners show, which may be empty when a list had no
            // entries.
            LocationReporter.submitLocation(
                provinceSpinner.text.toString(), citySpinner.text.toString(), areaSpinner.text.toString()
            )
        }

        // Every collector runs on the view's lifecycle, so it stops when the view is destroyed and
        // restarts with the next initViews.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stations.collect { list ->
                provinces.updateItems(list.orEmpty(), true)
                // This only sets the province title; the city list is not derived from the first
                // province here.
                list?.firstOrNull()?.let { provinceSpinner.selectTitle(it.provinceName, 0) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ports.collect { list ->
                cities.updateItems(list.orEmpty(), true)
                // An empty list passes a null title at index 0.
                citySpinner.selectTitle(list?.firstOrNull()?.cityName, 0)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.names.collect { list ->
                areas.updateItems(list.orEmpty(), true)
                areaSpinner.selectTitle(list?.firstOrNull(), 0)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null region list clears the results.
            LocationReporter.regionList.collect { stationsAdapter.updateItems(it.orEmpty(), true) }
        }
        viewModel.loadStations()
    }
}
