package com.b.w.mobile.ui.gchat.simple

import media.PrizeWheelViewModel
import statusbar.StatusBarHelper
import reward.RewardListener
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.ads2.RPDialogLauncher
import message.OnItemClickListener
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.gchat.databinding.ActivitySimpleChatBinding

/**
 * Screen that shows one chat as a bottom-anchored list, fills it from three view-model flows, and
 * unlocks a tapped message only after a rewarded dialog calls onReward.
 */
class SimpleChatActivity : BaseActivity(), OnItemClickListener, RewardListener {

    private val binding: ActivitySimpleChatBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySimpleChatBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use in initViews, with this activity as its click listener and an int extra
     * from the launching intent, which defaults to 0 when absent.
     */
    private val messageAdapter: SimpleChatMessageAdapter by lazy {
        SimpleChatMessageAdapter(this, intent.getIntExtra(StringDecoder.decode("", ""), 0), this)
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**
     * Plays the enter and return sounds, and is paused, resumed and released by the lifecycle
     * callbacks below.
     */
    private val mediaController: PrizeWheelViewModel by lazy {
        PrizeWheelViewModel()
    }

    private val viewModel: SimpleChatActivityViewModel by viewModels()

    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        (binding.titleView.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        binding.backButton.setOnClickListener { finish() }
        title = intent.getStringExtra(StringDecoder.decode("", ""))
        binding.titleView.text = title
        // Stacking from the end keeps a short chat pinned to the bottom of the list.
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = messageAdapter

        // Each collector runs while the activity is at least created, and it skips null emissions.
        // This one replaces the whole list and jumps to its last item.
        lifecycleScope.launchWhenCreated {
            viewModel.messages.collect {
                it?.let{
                    messageAdapter.updateItems(it, false)
                    layoutManager.scrollToPosition(messageAdapter.itemCount - 1)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.newMessage.collect{
                it?.let {
                    messageAdapter.addItem(it)

                    // Jumps to the newest item only when no animated scroll is running, so an
                    // ongoing smooth scroll is not cut short.
                    if (!layoutManager.isSmoothScrolling) {
                        layoutManager.scrollToPosition(messageAdapter.itemCount - 1)
                    }
                }
            }
        }

        // Each update pairs an adapter position with a new item type. The list scrolls to that
        // position so the changed row is in view.
        lifecycleScope.launchWhenCreated {
            viewModel.messageUpdate.collect {
                it?.let{
                    messageAdapter.setItemType(it.first, it.second)
                    layoutManager.scrollToPosition(it.first)
                }
            }
        }

        // Read with the same key as the adapter's extra, and passed to loadMessages together with
        // the shown title.
        val type = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        viewModel.loadMessages(type, title.toString())

        mediaController.play(R.raw.chat_enter_sound, 0)

    }



    override val viewBinding: ActivitySimpleChatBinding get() = binding

    override fun getBaseViewModel(): SimpleChatActivityViewModel = viewModel

    /**
     * Logs the click and opens the reward dialog with this activity as its listener. It then
     * remembers the tapped message so onReward can unlock it.
     */
    override fun onItemClick(id: Int, position: Int) {
        Analytics.logEvent(StringDecoder.decode("", ""))
        val dialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
        dialog.bindRewardListener(this)
        RPDialogLauncher.show("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
        this.pendingMessageId = id
        this.pendingPosition = position
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaController.release()
    }

    override fun onPause() {
        super.onPause()
        mediaController.pause()
    }

    /**
     * Runs only when coming back from the stopped state, so the return sound plays then, while
     * initViews plays the enter sound once.
     */
    override fun onRestart() {
        super.onRestart()
        mediaController.play(R.raw.chat_return_sound, 0)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setStatusBarLightMode(this, true)
        mediaController.resume()
    }

    /**
     * Unlocks the remembered message, then resets both pending fields to 0.
     */
    override fun onReward() {
        viewModel.unlockMessage(pendingMessageId, pendingPosition)
        pendingMessageId = 0
        pendingPosition = 0
    }

    companion object {
        fun startWithChatPreview(title: String, titleId: Int, type: Int, context: Context) {
            val intent = Intent(context, SimpleChatActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), titleId)
            intent.putExtra(StringDecoder.decode("", ""), type)
            context.startActivity(intent)
        }
    }

    // Message waiting for the rewarded dialog to pay out before it is unlocked
    private var pendingMessageId = 0
    /**
     * Adapter position of the pending message, passed to unlockMessage along with its id.
     */
    private var pendingPosition: Int = 0


}
