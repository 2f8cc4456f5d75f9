package media

import android.media.MediaPlayer
import app.permission.AppContext

/**
 * Plays one sound from res/raw at a time (callers name it PrizeWheelViewModel): [play] starts it, once or, with a
 * non-zero [loop], repeated; [pause] and [resume] hold it; [release] frees the player.
 */
class PrizeWheelViewModel {
    private var player: MediaPlayer? = null
    private var paused = false

    fun play(rawResId: Int, loop: Int) {
        release()
        player = MediaPlayer.create(AppContext.context, rawResId)?.apply {
            isLooping = loop != 0
            start()
        }
    }

    fun playSound(rawResId: Int, loop: Int) = play(rawResId, loop)

    fun pause() {
        player?.takeIf { it.isPlaying }?.let {
            it.pause()
            paused = true
        }
    }

    fun resume() {
        if (paused) {
            paused = false
            player?.start()
        }
    }

    fun release() {
        player?.release()
        player = null
        paused = false
    }
}
