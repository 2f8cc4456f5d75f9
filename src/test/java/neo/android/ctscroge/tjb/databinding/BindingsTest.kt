package neo.android.ctscroge.tjb.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun inflatesItsLayoutAndBindsTheViews() {
        val settings = FragmentSettingsBinding.inflate(inflater)
        assertSame(settings.tvAppName, settings.root.findViewById(neo.android.ctscroge.tjb.R.id.Azzzz7zA596))
    }

    @Test(expected = NullPointerException::class)
    fun refusesALayoutWithoutItsViews() {
        DpeixComSisijinFiveAisane4ActivityDhqhja0Binding.bind(LinearLayout(RuntimeEnvironment.getApplication()))
    }
}
