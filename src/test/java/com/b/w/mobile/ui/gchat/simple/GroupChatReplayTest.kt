package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import androidx.room.Room
import app.assets.AssetReader
import app.dao.MessageDbAssetLoader
import app.dao.GroupMessageDao
import app.permission.AppContext
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.MmkvStore
import storage.PreferenceStore
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

/**
 * The chat's replay and its red packet through SimpleChatActivityViewModel (the chat screen waits for the reward
 * dialog). The loader's database and asset names are hidden (""), so the test hands MessageDbAssetLoader the
 * database it would build: Room over the asset group_message.db read through the app's AssetReader.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatReplayTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var dao: GroupMessageDao

    @Before
    fun setUp() {
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("chat", MMKV.MULTI_PROCESS_MODE)))
        dao = Room.databaseBuilder(app, MessageDatabase::class.java, "group_message")
            .createFromInputStream { ByteArrayInputStream(AssetReader.readBytes(app, "group_message.db")) }
            .build().messageDao()
        val lazy = MessageDbAssetLoader::class.java.getDeclaredField("databaseLazy").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, dao)
    }

    /** Runs the main looper, moving its clock on by [stepMillis] a turn (and waits for the database thread), until [done]. */
    private fun runUntil(stepMillis: Long = 100, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun theChatReplaysItsScriptAndARedPacketOpens() {
        val viewModel = SimpleChatActivityViewModel(app)
        val replayed = mutableListOf<Int>()
        viewModel.loadMessages(0, "")
        runUntil {
            viewModel.newMessage.value?.let { if (replayed.lastOrNull() != it.id) replayed += it.id!! }
            replayed.size == 7
        }
        assertEquals(emptyList<Any>(), viewModel.messages.value)
        assertEquals((1..7).toList(), replayed)

        viewModel.unlockMessage(3, 2)
        runUntil { viewModel.messageUpdate.value != null }
        assertEquals(2 to 6, viewModel.messageUpdate.value)
        assertEquals(6, runBlocking(Dispatchers.IO) { dao.getById(3) }.single().type)

        // Opened again, the chat shows what was replayed at once (the clock stands still)
        val again = SimpleChatActivityViewModel(app)
        again.loadMessages(0, "")
        runUntil(stepMillis = 0) { again.messages.value != null }
        assertEquals(listOf(1, 1, 6, 1, 1, 3, 1), again.messages.value!!.map { it.type })
    }
}
