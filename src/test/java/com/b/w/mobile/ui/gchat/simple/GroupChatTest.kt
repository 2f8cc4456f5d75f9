package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import app.assets.AssetReader
import app.dao.GroupMessageDao
import app.dao.MessageDbAssetLoader
import app.message.ChatPreview
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.RewardJobs
import com.b.w.mobile.ui.gchat.R
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

/**
 * The chat tab and a chat, the tab hosted as the main screen would host it (MainActivity is not in yet).
 * The loader's database and asset names are hidden (""), so the test hands MessageDbAssetLoader the database it
 * would build: Room over the asset group_message.db read through the app's AssetReader.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: LocalBackend
    private lateinit var dao: GroupMessageDao

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
        dao = Room.databaseBuilder(app, MessageDatabase::class.java, "group_message")
            .createFromInputStream { ByteArrayInputStream(AssetReader.readBytes(app, "group_message.db")) }
            .build().messageDao()
        val lazy = MessageDbAssetLoader::class.java.getDeclaredField("databaseLazy").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, dao)
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    /** Runs the main looper, moving its clock on by [stepMillis] a turn (and waits for the database thread), until [done]. */
    private fun runUntil(stepMillis: Long = 100, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun theListOpensAChat() {
        // Only started: a row's highlight parses a hidden colour (Color.parseColor("") throws), so rows can't be drawn
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        val tab = SimpleChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val adapter = tab.binding.recyclerView.adapter as SimpleChatAdapter
        val chat = ChatPreview(R.drawable.ic_simple_chat_default, app.getString(R.string.simple_chat_default_name), "")
        assertEquals(listOf(chat), adapter.items)

        SimpleChatAdapter.onItemClicked(chat, adapter, View(host))
        assertEquals(SimpleChatActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /**
     * The list's intent puts the title, icon and chat index under one hidden key (""), so the title is lost and the
     * chat can't open (its title.toString() throws): the chat is opened with its title alone under that key.
     */
    private fun openChat() = Robolectric.buildActivity(
        SimpleChatActivity::class.java,
        Intent(app, SimpleChatActivity::class.java).putExtra(StringDecoder.decode("", ""), "Group chat")
    ).setup()

    @Test
    fun theChatReplaysItsScript() {
        val chat = openChat()
        val adapter = chat.get().viewBinding.recyclerView.adapter as SimpleChatMessageAdapter
        runUntil { adapter.itemCount == 7 }
        assertEquals(listOf(1, 1, 2, 1, 1, 3, 1), adapter.items.map { it.type })
        assertEquals("照片拍得不错", adapter.items.last().descText)
        chat.pause().stop().destroy()

        // Coming back shows what was replayed at once (the clock stands still)
        val shown = openChat().get().viewBinding.recyclerView.adapter!!
        runUntil(stepMillis = 0) { shown.itemCount == 7 }
        assertEquals(7, shown.itemCount)
    }

    @Test
    fun aRedPacketOpensItsRewardDialogAndOpensOnTheReward() {
        val chat = openChat().get()
        val list = chat.viewBinding.recyclerView
        runUntil { list.adapter!!.itemCount >= 3 }
        runUntil(stepMillis = 0) { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivRedPacket)!!.performClick()

        val fragments = chat.supportFragmentManager
        runUntil(stepMillis = 0) { fragments.fragments.any { it is CommonProgressRPBDialog } }
        val dialog = fragments.fragments.single { it is CommonProgressRPBDialog } as CommonProgressRPBDialog
        assertSame(chat, dialog.rewardListener)
        // The dialog's video stops here: in a BaseActivity it first shows the ad-loading dialog, whose inflater is
        // asked for by a hidden service name (getSystemService("") is null). The reward is paid as the dialogs would.
        dialog.rewardListener!!.onReward()

        runUntil { (list.adapter as SimpleChatMessageAdapter).items[2].type == 6 }
        assertEquals(6, (list.adapter as SimpleChatMessageAdapter).items[2].type)
        assertEquals(6, runBlocking(Dispatchers.IO) { dao.getById(3) }.single().type)
    }
}
