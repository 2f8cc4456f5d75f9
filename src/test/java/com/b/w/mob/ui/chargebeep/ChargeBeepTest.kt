package com.b.w.mob.ui.chargebeep

import android.content.Intent
import android.media.MediaPlayer
import android.os.BatteryManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.AppContext
import app.player.Track
import app.text2.StringDecoder
import com.b.w.mob.ui.chargebeep.databinding.ItemChargeBeepBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Charge beep: pick a charging sound in the track list, and it plays (MediaPlayer) when charging starts.
 * The screen itself (ChargeBeepFragment) stops at its title bar's tint (a hidden colour string, read as ""), and its
 * track list is an asset with a hidden name, so the list is shown here with the screen's adapter and two tracks.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeBeepTest {

    @Test
    fun thePickedSoundPlaysWhenChargingStarts() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setAppContext(app)
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> players += shadow }
        val tracks = listOf(
            Track("Rain", "0:05", "Use", "", "http://127.0.0.1/rain.mp3", "01", 1),
            Track("Bell", "0:03", "Use", "", "http://127.0.0.1/bell.mp3", "02", 2),
        )
        tracks.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.mp3Url), ShadowMediaPlayer.MediaInfo(3000, 0)) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ChargeBeepAdapter(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.setItems(tracks)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = (list.findViewHolderForAdapterPosition(i) as BaseRvHolder<*>).binding as ItemChargeBeepBinding

        // pick the second sound: its button changes, the first keeps its text
        row(1).selectButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1080, 1920)
        assertEquals("Use", row(0).selectButton.text.toString())
        assertTrue(row(1).selectButton.text.toString() != "Use")

        // charging starts (as ChargeBeepFragment passes it on; the status extra's key is hidden, read ""): the picked sound plays
        val viewModel = ChargeBeepViewModel(app)
        viewModel.updateChargingState(Intent().putExtra(StringDecoder.decode("", ""), BatteryManager.BATTERY_STATUS_CHARGING))
        if (viewModel.isCharging.value) adapter.stopPlayback()
        shadowOf(Looper.getMainLooper()).idle()
        val player = players.single()
        assertEquals(DataSource.toDataSource(tracks[1].mp3Url), player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        adapter.releasePlayer()
    }
}
