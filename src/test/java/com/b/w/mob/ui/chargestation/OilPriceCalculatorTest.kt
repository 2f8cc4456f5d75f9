package com.b.w.mob.ui.chargestation

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Oil price calculator (OilPriceCalculatorFragment): distance, fuel and price; the button stays off while a field is
 * empty; it shows fuel / distance / price and fuel / price through roundFloat(3). That format's leading part is a
 * hidden string (""), which leaves the pattern "###": the results come rounded down to whole numbers, not to three decimals.
 */
@RunWith(RobolectricTestRunner::class)
class OilPriceCalculatorTest {

    @Test
    fun anEmptyFieldIsRefusedAndTheResultsFollowTheFields() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OilPriceCalculatorFragment()
        host(activity, fragment)
        val b = fragment.binding

        b.distanceInput.setText("400")
        b.fuelInput.setText("50")
        assertFalse(b.calculateButton.isEnabled)
        b.priceInput.setText("8")
        assertTrue(b.calculateButton.isEnabled)

        b.calculateButton.performClick()
        assertEquals("0.0", b.consumptionResult.text.toString()) // 0.0156 rounded down
        assertEquals("6.0", b.amountResult.text.toString()) // 6.25 rounded down

        // a change clears the results; emptying a field turns the button off again
        b.priceInput.setText("")
        assertEquals("", b.amountResult.text.toString())
        assertFalse(b.calculateButton.isEnabled)

        // a field that holds no number yet (a lone point) gives no result
        b.priceInput.setText(".")
        assertTrue(b.calculateButton.isEnabled)
        b.calculateButton.performClick()
        assertEquals("", b.amountResult.text.toString())
    }
}
