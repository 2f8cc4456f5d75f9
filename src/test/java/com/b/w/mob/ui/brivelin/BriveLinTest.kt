package com.b.w.mob.ui.brivelin

import android.content.Context
import android.content.pm.PackageInfo
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.assets.AssetReader
import app.data.BriveLinDayTask
import app.data.DayTaskDatabaseHolder
import app.permission.TimeUtils
import app.userinfo.UserManager
import app.wechat.login.WechatLogin
import brivelin.day.BriveLinDayManager
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinBinding
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinDayTaskBinding
import com.b.w.mob.ui.brivelin.db.BriveLinDayTaskDatabase
import com.b.w.mobile.ui.core.BaseRvHolder
import com.b.w.mobile.ui.core.dialog.RewardJobs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import neo.android.ctscroge.tjb.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import storage.PreferenceStore
import wechathost.WeChatHost
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

/**
 * The N-day novice challenge, from its first guide.
 * What the hidden strings ("") stop, and what the test hands in instead:
 * - DayTaskDatabaseHolder names its database and asset with them (Room refuses a blank name): the shadow builds the
 *   database from novice_award_day_task.db as the holder would. RoomItemDao's SQL is hidden too, so the screen gets
 *   [SqlDayTaskDao], BriveLinDao's own SQL over that database.
 * - Guide2's mode rows and every unfinished task row parse a hidden colour (Color.parseColor("") throws), so those rows
 *   can't be drawn: the challenge screen is not made visible; a finished row is bound by hand and clicked, an unfinished
 *   row's click is the listener call it makes (onTaskUpdated).
 * - the loading dialog before a video gets its inflater by a hidden service name: the inflater is registered under "".
 * - TaskConductDialog puts the videos left and the reward under one key, so it shows the reward for both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BriveLinTest.ShadowDayTaskDatabaseHolder::class], instrumentedPackages = ["app.data"])
class BriveLinTest {

    @Implements(DayTaskDatabaseHolder::class, isInAndroidSdk = false)
    class ShadowDayTaskDatabaseHolder {
        @Implementation
        fun initDatabase(context: Context) {
            val db = Room.databaseBuilder(context, BriveLinDayTaskDatabase::class.java, "novice_award_day_task")
                .createFromInputStream { ByteArrayInputStream(AssetReader.readBytes(context, "novice_award_day_task.db")) }
                .build()
            DayTaskDatabaseHolder.taskDao = SqlDayTaskDao(db)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
        UserManager.logout()
        // the day manager lives as long as the test run: forget the mode of an earlier test, open today's database
        BriveLinDayManager::class.java.getDeclaredField("cachedDayMode").apply { isAccessible = true }.set(null, null)
        DayTaskDatabaseHolder.initDatabase(app)
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    private fun idleUntil(done: () -> Boolean) = RewardJobs.idleUntil(done = done)

    private fun signIn() {
        UserManager.login(CoroutineScope(Dispatchers.Main), 1, "brivelin-user")
        idleUntil { UserManager.userInfoFlow.value != null }
    }

    private fun tasks(mode: Int) = runBlocking { DayTaskDatabaseHolder.taskDao.getDayTasks(mode).first() }

    /** The challenge screen, started and resumed (not drawn: see above), once its task list has arrived. */
    private fun open(): BriveLinActivity {
        val activity = Robolectric.buildActivity(BriveLinActivity::class.java).create().start().resume().get()
        Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("", LayoutInflater.from(activity))
        idleUntil { adapterOf(activity).items.isNotEmpty() }
        return activity
    }

    private fun adapterOf(activity: BriveLinActivity) = activity.binding.rvTaskList.adapter as BriveLinAdapter

    /** The rows of [day] as the list would bind them: the day's row, then its task adapter. */
    private fun dayRow(activity: BriveLinActivity, day: Int): ItemBriveLinBinding {
        val adapter = adapterOf(activity)
        val holder = adapter.createViewHolder(FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, adapter.items.indexOfFirst { it.key == day })
        return holder.binding
    }

    private fun taskRow(day: ItemBriveLinBinding, position: Int): ItemBriveLinDayTaskBinding {
        @Suppress("UNCHECKED_CAST")
        val adapter = day.recyclerView.adapter as RecyclerView.Adapter<BaseRvHolder<ItemBriveLinDayTaskBinding>>
        val holder = adapter.createViewHolder(FrameLayout(day.root.context), 0)
        adapter.bindViewHolder(holder, position)
        return holder.binding
    }

    private inline fun <reified T> shown(activity: BriveLinActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    @Test
    fun firstTimeTheGuidesLeadToTheChoiceOfDays() {
        val host = RewardJobs.host()
        val fragments = host.supportFragmentManager
        assertFalse(BriveLinDayManager.isDayModeSaved())
        // as the home screen opens it when no mode is saved (BaseHomeFragment.openBriveLin)
        fragments.beginTransaction().add(BriveLinGuide0Dialog(), "").commitNow()
        val guide0 = fragments.fragments.single() as BriveLinGuide0Dialog
        // the dialogs' lists are not laid out here: a row is bound as the list would bind it, then tapped
        val cards = guide0.binding.recyclerView.adapter as BriveLinGuide0Dialog.BriveLinGuide0ListAdapter
        assertEquals(3, cards.itemCount)
        cards.createViewHolder(FrameLayout(host), 0).also { cards.bindViewHolder(it, 1) }.binding.clickArea.performClick()
        idleUntil { fragments.fragments.singleOrNull() is BriveLinGuide1Dialog }
        (fragments.fragments.single() as BriveLinGuide1Dialog).binding.mainImage.performClick()
        idleUntil { fragments.fragments.singleOrNull() is BriveLinGuide2Dialog }
        val modes = (fragments.fragments.single() as BriveLinGuide2Dialog).binding.recyclerView.adapter
            as BriveLinGuide2Dialog.BriveLinGuide2ListAdapter
        assertEquals(listOf(3, 7, 14), modes.items.map { it.day })
        // a mode's row colours its title with a hidden colour: the row can't be drawn, so it can't be chosen there
        val row = modes.createViewHolder(FrameLayout(host), 0)
        assertThrows(StringIndexOutOfBoundsException::class.java) { modes.bindViewHolder(row, 1) }

        // what the row's tap does first: the choice is kept, with today as the first day; a later choice keeps it
        BriveLinDayManager.setDayMode(7)
        BriveLinDayManager.setDayMode(14)
        assertTrue(BriveLinDayManager.isDayModeSaved())
        assertEquals(7, BriveLinDayManager.getDayMode())
        assertEquals(1, BriveLinDayManager.getDaysSinceStart())
    }

    @Test
    fun theChallengeListsTheDaysTasks() {
        BriveLinDayManager.setDayMode(7)
        val activity = open()
        assertEquals((1..7).toList(), adapterOf(activity).items.map { it.key })
        assertTrue(adapterOf(activity).items.all { day -> day.value.map { it.taskType } == listOf(1, 2) })
        assertEquals(4, activity.binding.rvCheckInProgress.adapter!!.itemCount)
        assertEquals(1, BriveLinDayManager.getDaysSinceStart())
        // today is open, tomorrow is locked
        assertEquals(android.view.View.GONE, dayRow(activity, 1).sectionView.visibility)
        assertEquals(android.view.View.VISIBLE, dayRow(activity, 2).sectionView.visibility)
        // a task changed in the database: the day's row, bound again, shows the change
        val video = adapterOf(activity).items.first().value.single { it.taskType == 2 }
        runBlocking { DayTaskDatabaseHolder.taskDao.updateTask(video.copy(taskProgressCurrent = 3)) }
        idleUntil { adapterOf(activity).items.first().value.single { it.id == video.id }.taskProgressCurrent == 3 }
        val dayTasks = dayRow(activity, 1).recyclerView.adapter as BriveLinDayTaskAdapter
        assertEquals(3, dayTasks.items.single { it.id == video.id }.taskProgressCurrent)
    }

    @Test
    fun aVideoTaskMovesOn() {
        BriveLinDayManager.setDayMode(3)
        val activity = open()
        val video = adapterOf(activity).items.first().value.single { it.taskType == 2 }
        activity.onTaskUpdated(video, false)
        idleUntil { shown<TaskConductDialog>(activity) != null }
        assertEquals(1, tasks(3).single { it.id == video.id }.taskProgressCurrent)
        assertEquals(activity.getString(R.string.task_conduct_remaining, 50, 50), shown<TaskConductDialog>(activity)!!.binding.text.text)
        // it closes itself after 2.5 s (a delay on the clock: launchWhenResumed's dispatcher has no delay of its own)
        idleUntil { shown<TaskConductDialog>(activity) == null }
        assertEquals(null, shown<TaskConductDialog>(activity))
    }

    @Test
    fun theSignInTaskIsDoneBySigningIn() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = WeChatHost.PACKAGE })
        BriveLinDayManager.setDayMode(3)
        val activity = open()
        val signIn = adapterOf(activity).items.first().value.single { it.taskType == 1 }
        activity.onTaskUpdated(signIn, false)
        // WeChat answers the request (the app's own can't leave it: its scope is a hidden string)
        WeChatHost.code = "brivelin-user"
        assertTrue(WeChatHost.answerAuth(app, app.packageName, WechatLogin.authState))
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleUntil { tasks(3).single { it.id == signIn.id }.taskProgressCurrent == 1 }
        assertTrue(UserManager.isLoggedIn())
        assertEquals(listOf(1, 0, 0), tasks(3).filter { it.taskType == 1 }.map { it.taskProgressCurrent })
    }

    @Test
    fun aFinishedTaskIsClaimed() {
        BriveLinDayManager.setDayMode(3)
        signIn()
        val activity = open()
        // signed in, the sign-in tasks up to today are done when the screen opens
        idleUntil { adapterOf(activity).items.first().value.first().taskProgressCurrent == 1 }
        taskRow(dayRow(activity, 1), 0).actionButton.performClick()
        idleUntil { shown<TaskReceivedDialog>(activity) != null }
        assertEquals("30", shown<TaskReceivedDialog>(activity)!!.binding.tvReward.text.toString())
        idleUntil { activity.binding.cpdNoviceProgress.progress == 3 }
        assertTrue(tasks(3).first().taskReceive)
        assertFalse(taskRow(dayRow(activity, 1), 0).actionButton.isEnabled)
    }

    @Test
    fun anotherDayOpensItsTasksAndLeavesYesterdaysOverdue() {
        BriveLinDayManager.setDayMode(3)
        signIn()
        val startDate = TimeUtils.startOfDay(System.currentTimeMillis()) - TimeUnit.DAYS.toMillis(1)
        PreferenceStore.instance().putLong(BriveLinDayManager.startDateKey, startDate)
        val activity = open()
        assertEquals(2, BriveLinDayManager.getDaysSinceStart())
        idleUntil { tasks(3).count { it.taskType == 1 && it.taskProgressCurrent == 1 } == 2 }
        assertEquals(android.view.View.GONE, dayRow(activity, 2).sectionView.visibility)
        assertEquals(android.view.View.VISIBLE, dayRow(activity, 3).sectionView.visibility)
        // yesterday's video task is overdue: its click (overdue = true) plays a video for it
        val yesterday = adapterOf(activity).items.first().value.single { it.taskType == 2 }
        activity.onTaskUpdated(yesterday, true)
        idleUntil { shown<TaskConductDialog>(activity) != null }
        assertEquals(1, tasks(3).single { it.id == yesterday.id }.taskProgressCurrent)
    }

    @Test
    fun onTheLastDayTheLastThreeVideosDoNotCount() {
        BriveLinDayManager.setDayMode(3)
        PreferenceStore.instance().putLong(BriveLinDayManager.startDateKey,
            TimeUtils.startOfDay(System.currentTimeMillis()) - TimeUnit.DAYS.toMillis(2))
        val last = tasks(3).single { it.day == 3 && it.taskType == 2 }.copy(taskProgressCurrent = 7)
        runBlocking { DayTaskDatabaseHolder.taskDao.updateTask(last) }
        val activity = open()
        assertFalse(BriveLinDayManager.hasShownIntro())
        activity.onTaskUpdated(last, false)
        idleUntil { BriveLinDayManager.hasShownIntro() }
        assertTrue(BriveLinDayManager.hasShownIntro())
        assertEquals(7, tasks(3).single { it.id == last.id }.taskProgressCurrent)
        assertEquals(null, shown<TaskConductDialog>(activity))
    }
}
