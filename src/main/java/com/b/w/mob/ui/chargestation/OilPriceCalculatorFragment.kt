/*
 * Fuel calculator screen that takes distance, fuel and price inputs and fills two result fields
 * when the calculate button is pressed. The fragment registers itself as the TextWatcher for all
 * three inputs. Every edit clears both results and enables the button, with its matching
 * background, only while no input is empty. The click handler parses the inputs again and returns
 * without changes if any input is not a valid float.
 */
package com.b.w.mob.ui.chargestation

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import app.permission.roundFloat
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.databinding.FragmentOilpriceCalculatorBinding
import com.b.w.mobile.ui.core.BaseFragment

class OilPriceCalculatorFragment : BaseFragment<FragmentOilpriceCalculatorBinding>() , TextWatcher{
    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initViews() {
        binding.distanceInput.addTextChangedListener(this)
        binding.fuelInput.addTextChangedListener(this)
        binding.priceInput.addTextChangedListener(this)
        binding.calculateButton.setOnClickListener {
            // Each input must parse as a float, and the first one that fails ends the click with
            // the results left empty.
            val distance = binding.distanceInput.text.toString().toFloatOrNull() ?: return@setOnClickListener
            val fuel = binding.fuelInput.text.toString().toFloatOrNull() ?: return@setOnClickListener
            val price = binding.priceInput.text.toString().toFloatOrNull() ?: return@setOnClickListener
            // Example: fuel 40, distance 400 and price 8 give 40 / 400 / 8 = 0.0125 before
            // roundFloat(3); a zero input gives Infinity or NaN from float division, not an
            // exception.
            val consumption = fuel / distance / price
            binding.consumptionResult.setText(consumption.roundFloat(3).toString())
            // This result uses only fuel and price, for example 40 / 8 = 5, so distance has no
            // effect on it.
            binding.amountResult.setText((fuel/price).roundFloat(3).toString())
        }

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOilpriceCalculatorBinding {
        return FragmentOilpriceCalculatorBinding.inflate(inflater, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun afterTextChanged(s: Editable?) {
        // Both results are cleared on any change, so they never show figures computed from earlier
        // inputs.
        binding.consumptionResult.setText("")
        binding.amountResult.setText("")
        if(TextUtils.isEmpty(binding.distanceInput.text)||TextUtils.isEmpty(binding.priceInput.text)||TextUtils.isEmpty(binding.fuelInput.text)){
            binding.calculateButton.isEnabled = false
            binding.calculateButton.background = (resources.getDrawable(R.drawable.A7Ay134yyyy, null))
        }else{
            binding.calculateButton.isEnabled =true
            binding.calculateButton.background = (resources.getDrawable(R.drawable.A7jjjjjA933, null))
        }
    }
}
