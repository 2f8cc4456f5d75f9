/*
 * Reads a bundled asset as UTF-8 text, parses it into lessons and publishes them through a
 * StateFlow that the fragment observes.
 */
package com.b.w.mob.ui.musictimer

import assets.AssetReader
import android.app.Application
import app.lesson.Lesson
import app.lesson.parseLessonList
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MusicTimerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Stays null until loadTimers runs, and again if parsing yields null.
     */
    val musicTimers = MutableStateFlow<List<Lesson?>?>(null)

    fun loadTimers() {
        val bytes = AssetReader.readBytes(getApplication<Application>(), StringDecoder.decode("", ""))
        musicTimers.value = parseLessonList(String(bytes, Charsets.UTF_8))?.ylist
    }
}
