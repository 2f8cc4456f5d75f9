/*
 * Plays one lesson's audio track while showing its cover, title and a progress bar driven by a
 * countdown timer rather than by the player's position. The lesson comes from an intent extra;
 * initViews fills the views, wires the play button and starts preparing the player from the
 * lesson's mp3 URL. Once preparation ends, onPrepared marks the player ready and builds a timer as
 * long as the track. The play button, onPause and onDestroy act on player and timer together, so
 * the remaining time tracks elapsed playback.
 */
package com.b.w.mob.ui.musictimer

import statusbar.StatusBarHelper
import logging.AdLog
import coil.load
import coil.transform.RoundedCornersTransformation
import toast.ToastUtils
import app.lesson.Lesson
import app.lesson.parseLesson
import app.text2.StringDecoder
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.timer.CountDownTimerImpl
import androidx.core.timer.OnTimerListener
import com.b.w.mob.ui.musictimer.databinding.ActivityMusicTimerDetailBinding
import com.b.w.mobile.ui.core.BaseActivity

class MusicTimerDetailActivity : BaseActivity(),
         MediaPlayer.OnPreparedListener,
         MediaPlayer.OnErrorListener,
         MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener
    ,OnTimerListener{
    // Parsed lazily on first use; every later use goes through safe calls, so a null lesson falls
    // back to decoded default titles.
    private val musicInfo: Lesson? by lazy { parseLesson(intent.getStringExtra(StringDecoder.decode("", ""))) }
    val viewModel: MusicTimerDetailViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    override val viewBinding get() = binding
    val binding: ActivityMusicTimerDetailBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMusicTimerDetailBinding.inflate(layoutInflater)
    }
    override fun getPageTag(): String = StringDecoder.decode("", "")
    // Built on first access in initViews, with this activity registered for prepared, error,
    // completion and info callbacks.
    private val mediaPlayer  by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@MusicTimerDetailActivity)
            setOnErrorListener(this@MusicTimerDetailActivity)
            setOnCompletionListener(this@MusicTimerDetailActivity)
            setOnInfoListener(this@MusicTimerDetailActivity)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    // Stays null until onPrepared, so the safe calls before then do nothing.
    private var countDownTimer :CountDownTimerImpl?=null

    // Set only by onPrepared; the play button refuses to start until it is true.
    var isPrepared = false

    override fun initViews() {
        StatusBarHelper.setStatusBar(this, Color.WHITE, true)
        // Adds a top margin equal to the status bar height so the bar sits below it.
        val param = binding.topBar.layoutParams as ConstraintLayout.LayoutParams
        param.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        binding.topBar.setup()
        binding.topBar.setTitle(musicInfo?.title?:StringDecoder.decode("", ""))
        binding.coverImage.load(musicInfo?.img1) {
            transformations(RoundedCornersTransformation(resources.getDimension(com.b.w.mobile.ui.core.R.dimen.corner_16)))
        }
        binding.titleText.text = musicInfo?.title?:StringDecoder.decode("", "")
        binding.playButton.setOnClickListener {
            // Pause and start always touch player and timer together to keep the progress bar in
            // step with the audio.
            if (mediaPlayer.isPlaying){
                mediaPlayer.pause()
                countDownTimer?.pause()
                binding.playButton.setImageResource(R.drawable.ic_play)
            }else{
                if (isPrepared){
                    mediaPlayer.start()
                    countDownTimer?.start()
                    binding.playButton.setImageResource(R.drawable.ic_pause)
                }else{
                    ToastUtils.showToast(StringDecoder.decode("", ""))
                    AdLog.log(StringDecoder.decode("", ""))
                }
            }
        }
        // reset returns the player to its idle state, where setDataSource is allowed; prepareAsync
        // returns at once and onPrepared follows later.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(musicInfo?.mp3Url)
        mediaPlayer.prepareAsync()
        AdLog.log(StringDecoder.decode("", "") + musicInfo?.mp3Url)

    }

    override fun onPrepared(mp: MediaPlayer) {
        AdLog.log(StringDecoder.decode("", "") + mp.duration)
        isPrepared = true
        binding.progressView.max =mp.duration
        // Created but not started; the first play press starts it. Example: a 180000 ms track
        // gives a 180000 ms timer ticking every 200 ms, about 900 ticks.
        countDownTimer=  CountDownTimerImpl(mp.duration.toLong(),200L).apply {
            setOnTimerListener(this@MusicTimerDetailActivity)
        }
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        AdLog.log("${StringDecoder.decode("", "")}$what,$extra")
        // Returning false makes MediaPlayer go on to call onCompletion after the error.
        return false
    }

    override fun onCompletion(p0: MediaPlayer?) {
        //播放完毕后调用这个方法
        binding.playButton.setImageResource(R.drawable.ic_play)
    }

    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        AdLog.log("${StringDecoder.decode("", "")}$what,$extra")
        return false
    }

    override fun onBufferingUpdate(p0: MediaPlayer?, p1: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        countDownTimer?.release()

    }

    override fun onPause() {
        super.onPause()
        // Only pauses; playback resumes only when the user presses play again.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            countDownTimer?.pause()
            binding.playButton.setImageResource(R.drawable.ic_play)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Remaining time becomes elapsed time: duration 180000 with 120000 left sets progress
        // 60000, a third of the bar's max.
        binding.progressView.progress = (mediaPlayer.duration -millisUntilFinished).toInt()
    }

    override fun onFinish() {

    }

    override fun onCancel() {

    }

}
