package com.b.w.mobile.ui.qa

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.qa.db.QaDatabaseInitializer
import com.b.w.mobile.ui.qa.db.QADatabase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quamerex.QuameRex
import storage.MmkvStore
import storage.PreferenceStore
import java.io.ByteArrayInputStream

/**
 * The quiz tab's questions through its view model. The app's loader (QaDatabaseInitializer) names its database and
 * asset with hidden strings (""), so the DAO is opened here as RoomDatabasesTest does.
 */
@RunWith(RobolectricTestRunner::class)
class QuizQuestionsTest {

    @Test
    fun aRightAnswerMovesToTheNextQuestion() {
        val app: Application = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("qa", MMKV.MULTI_PROCESS_MODE)))
        QaDatabaseInitializer.dao = Room.databaseBuilder(app, QADatabase::class.java, "question_answer")
            .createFromInputStream { ByteArrayInputStream(app.assets.open("question_answer.db").use { it.readBytes() }) }
            .build().qaDao
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[QAFragmentViewModel::class.java]
        viewModel.updateConfig(QuameRex(5))
        viewModel.loadItems()
        val first = runBlocking { withTimeout(5_000) { viewModel.itemFlow.filter { it != null }.first()!! } }
        assertEquals("一年有几个季节？" to "四个", first.question to first.answerCorrect)
        assertEquals(1, viewModel.counterFlow.value)

        viewModel.incrementAttempts() // what the reward dialog of a right answer calls
        val second = runBlocking { withTimeout(5_000) { viewModel.itemFlow.filter { it?.id == 2 }.first()!! } }
        assertEquals("彩虹通常有几种颜色？", second.question)
        assertEquals(2, viewModel.counterFlow.value)
        assertEquals(2, PreferenceStore.getInstance().getInt("", 0)) // the attempts key is a hidden string ("")
    }
}
