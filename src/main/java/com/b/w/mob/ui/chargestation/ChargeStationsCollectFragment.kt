/*
 * Shows the stored charge-station list in a RecyclerView through ChargeStationsAdapter, with
 * spacing between rows. initViews attaches the adapter and the spacing decoration. Every onResume
 * reloads the items from ChargeStationStore, dropping null entries.
 */
package com.b.w.mob.ui.chargestation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.location.ChargeStationStore
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.databinding.FragmentChargeStationCollectBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration

internal class ChargeStationsCollectFragment :
    BaseFragment<FragmentChargeStationCollectBinding>() {

    override fun getPageName(): String = StringDecoder.decode("", "")

    /**
     * Created on first access, so requireContext() runs only after the fragment is attached.
     */
    private val adapterLazy by lazy { ChargeStationsAdapter(requireContext()) }

    private val viewModelLazy by viewModels<ChargeStationViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChargeStationCollectBinding {
        return FragmentChargeStationCollectBinding.inflate(inflater, container, false)
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once in initViews, so the list is read from the
        // store again each time the page becomes visible.
        adapter.updateItems(ChargeStationStore.getStationList().filterNotNull(), true)
    }

    override fun initViews() {
        binding.recyclerView.run {
            // The qualified reference is needed because a bare adapter inside run would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@ChargeStationsCollectFragment.adapter
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ArrArr4756r).toInt()
                )
            )
        }
    }

    /**
     * Reading this property creates the adapter through adapterLazy on first use.
     */
    val adapter: ChargeStationsAdapter
        get() = adapterLazy

    val viewModel: ChargeStationViewModel
        get() = viewModelLazy

}
