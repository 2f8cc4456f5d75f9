/*
 * Simulates launch progress with a single main-looper Handler and three message types. In progress
 * mode, a tick every 30 ms raises progress by one, but only while it is below creepProgress. A
 * hold message raises creepProgress every 500 ms, up to maxProgress minus 2. finish() lifts that
 * limit to maxProgress so the ticks can reach 100. Otherwise, one finish message is posted after a
 * 10 s timeout, and onDestroy cancels all three message types.
 */
package app.launch

import ad.text.Builders
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log.AppLog
import app.text2.StringDecoder

/**
 * Launch progress simulator
 *
 * Moves the progress bar step by step while launching.
 * */
class LaunchProgressSimulator(val context: Context, val launchProgressCallback: ProgressCallback?) :
    LaunchProgressController {
    // from 0 to maxProgress
    private var progress = 0

    /**
     * The handler is created on first use, and its handleMessage and the callback run on the main
     * thread.
     */
    private val handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    progressWhat -> {
                        launchProgressCallback?.onProgress(progress, 0)
                        val builder = StringBuilder()
                        builder.append(StringDecoder.decode("", ""))
                        Builders.append(builder, progress, "", "")
                        Builders.append(builder, maxProgress, "", "")
                        AppLog.log(builder.append(creepProgress).toString())
                        // When progress equals creepProgress below the maximum, the tick keeps
                        // rescheduling without incrementing, polling until the limit rises. For
                        // example, progress climbs from 0 to 78 in about 2.3 s, then follows
                        // creepProgress.
                        if (progress < maxProgress) {
                            if (progress < creepProgress) {
                                progress++
                            }
                            sendMessageDelayed(obtainMessage(progressWhat), progressStepDelayMs)
                        }
                    }
                    // Reports the maximum directly and leaves the progress field unchanged.
                    finishWhat -> launchProgressCallback?.onProgress(maxProgress, 0)
                    holdWhat -> {
                        // the creeping limit stops two steps below the maximum
                        if (creepProgress < maxProgress - 2) {
                            // Going from 78 to 98 takes 20 hold steps, about 10 s.
                            creepProgress++
                            sendMessageDelayed(obtainMessage(holdWhat), holdDelayMs)
                        }
                    }
                }
            }
        }
    }
    private val fastTickMs = 210L

    @Suppress("unused")
    private val slowTickMs = 240L
    private val progressStepDelayMs = 30L
    private val holdDelayMs = 500L
    private val timeoutMs = 10_000L

    private val maxProgress = 100
    val creepOffset = 22
    /**
     * Starts at 100 - 22 = 78.
     */
    var creepProgress = maxProgress - creepOffset
    private var pendingRepeats = 0
    var progressMode = true

    private val progressWhat = 0x01
    private val finishWhat = 0x03
    private val holdWhat = 0x04

    override fun finish() {
        // in progress mode let the progress run to the maximum, else post the finish message now
        if (progressMode) {
            // Pending ticks then continue past the old limit up to 100. Removing the hold messages
            // stops further creep steps.
            creepProgress = maxProgress
            handler.removeMessages(holdWhat)
        } else {
            // This drops the pending 10 s timeout so the maximum is reported now and not again
            // later.
            handler.removeMessages(finishWhat)
            handler.sendMessage(handler.obtainMessage(finishWhat))
        }
    }

    override fun start(needProgress: Boolean) {
        progressMode = needProgress
        if (needProgress) {
            handler.sendEmptyMessage(progressWhat)
            handler.sendEmptyMessageDelayed(holdWhat, holdDelayMs)
        } else {
            handler.sendEmptyMessageDelayed(finishWhat, timeoutMs)
        }
    }

    override fun getMaxProgress() = maxProgress

    /**
     * After this, no further callbacks are delivered from queued messages.
     */
    override fun onDestroy() {
        AppLog.log(StringDecoder.decode("", ""))
        handler.removeMessages(progressWhat)
        handler.removeMessages(finishWhat)
        handler.removeMessages(holdWhat)
    }
}
