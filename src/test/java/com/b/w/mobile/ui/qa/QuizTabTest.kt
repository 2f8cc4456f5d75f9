package com.b.w.mobile.ui.qa

import android.content.Context
import androidx.room.Room
import app.qa.db.QaDatabaseInitializer
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.RewardJobs
import com.b.w.mobile.ui.qa.db.QADatabase
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayInputStream

/**
 * The quiz tab, hosted as a tab is: a right answer opens the reward dialog; its video pays and, once the coins are
 * seen, the quiz moves on to the next question. The wrong answer cannot be reached: both buttons' tags are hidden strings (""), so every answer
 * counts as right.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QuizTabTest.ShadowQaDatabaseInitializer::class], instrumentedPackages = ["app.qa.db"])
class QuizTabTest {

    /** The app's loader names its database and asset with hidden strings (""): here it opens them over the shipped assets. */
    @Implements(QaDatabaseInitializer::class, isInAndroidSdk = false)
    class ShadowQaDatabaseInitializer {
        @Implementation
        fun initialize(context: Context) {
            QaDatabaseInitializer.dao = Room.databaseBuilder(context, QADatabase::class.java, "question_answer")
                .createFromInputStream { ByteArrayInputStream(context.assets.open("question_answer.db").use { it.readBytes() }) }
                .build().qaDao
        }
    }

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun aRightAnswerOpensTheRewardDialogThenTheNextQuestion() {
        val host = RewardJobs.host()
        val tab = QAFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val binding = tab.binding
        RewardJobs.idleUntil { binding.tvQuestion.text.isNotEmpty() }
        assertEquals("一年有几个季节？", binding.tvQuestion.text.toString())
        assertEquals("Question 1", binding.tvQaHint.text.toString())
        assertEquals(setOf("四个", "三个"), setOf(binding.btnAnswer0.text.toString(), binding.btnAnswer1.text.toString()))

        listOf(binding.btnAnswer0, binding.btnAnswer1).single { it.text == "四个" }.performClick()
        RewardJobs.idleUntil { tab.childFragmentManager.fragments.any { it is CommonProgressRPBDialog } }
        val dialog = tab.childFragmentManager.fragments.single() as CommonProgressRPBDialog
        RewardJobs.idleUntil { dialog.isBindingInitialized() }
        dialog.binding.cancelButton.performClick() // the dialog's video

        // the video pays the task and the again-dialog shows the coins; closing it moves the quiz on
        RewardJobs.idleUntil { host.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        val again = host.supportFragmentManager.fragments.single { it is AgainRewardBDialog } as AgainRewardBDialog
        RewardJobs.idleUntil { again.isBindingInitialized() }
        assertEquals("一年有几个季节？", binding.tvQuestion.text.toString())
        again.binding.closeButton.performClick()

        RewardJobs.idleUntil { binding.tvQuestion.text.toString() == "彩虹通常有几种颜色？" }
        assertEquals("彩虹通常有几种颜色？", binding.tvQuestion.text.toString())
        assertEquals("Question 2", binding.tvQaHint.text.toString())
    }
}
