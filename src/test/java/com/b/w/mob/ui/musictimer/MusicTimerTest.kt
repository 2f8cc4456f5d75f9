package com.b.w.mob.ui.musictimer

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lesson.Lesson
import com.b.w.mob.ui.musictimer.databinding.ItemMusicTimerBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Music timer: the lessons list (MusicTimerActivity -> MusicTimerFragment) opens a lesson's player
 * (MusicTimerDetailActivity): play and pause, with the progress bar following a 200 ms countdown.
 * What the hidden strings ("") stop: the list's title colour (Color.parseColor("") throws) and its asset's name, so the
 * lessons are given to the list's adapter here; and the lesson's JSON keys: every field travels under "", so the
 * player reads the last one written (level) as each field, its mp3 address too.
 */
@RunWith(RobolectricTestRunner::class)
class MusicTimerTest {

    @Test
    fun aLessonOpensItsPlayerWhichPlaysAndPausesWithTheCountdown() {
        assertThrows(StringIndexOutOfBoundsException::class.java) { Robolectric.buildActivity(MusicTimerActivity::class.java).setup() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = MusicTimerAdapter(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.setItems(listOf(Lesson("Rain", "10:00", "", "", "http://127.0.0.1/rain.mp3", "lesson-1")))
        // a list given again takes the place of the first
        adapter.setItems(listOf(Lesson("Rain", "10:00", "", "", "http://127.0.0.1/rain.mp3", "lesson-1")))
        assertEquals(1, adapter.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (list.findViewHolderForAdapterPosition(0) as BaseRvHolder<*>).binding as ItemMusicTimerBinding
        assertEquals("Rain", row.tvTitle.text.toString())
        row.itemContainer.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MusicTimerDetailActivity::class.java.name, intent.component!!.className)

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("lesson-1"), ShadowMediaPlayer.MediaInfo(3000, 0))
        val controller = Robolectric.buildActivity(MusicTimerDetailActivity::class.java, intent).setup()
        val player = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = player.binding
        assertEquals(3000, b.progressView.max)

        b.playButton.performClick()
        assertEquals(R.drawable.ic_pause, shadowOf(b.playButton.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1000, b.progressView.progress)

        b.playButton.performClick()
        assertEquals(R.drawable.ic_play, shadowOf(b.playButton.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1000, b.progressView.progress)

        b.playButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1600, b.progressView.progress)

        // leaving the screen while it plays pauses the music and its countdown
        controller.pause()
        assertEquals(R.drawable.ic_play, shadowOf(b.playButton.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1600, b.progressView.progress)
    }
}
