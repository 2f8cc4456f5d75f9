package prizewheel

import android.media.AudioAttributes
import android.media.SoundPool
import app.permission.AppContext

/** Plays the main screen's tab sounds (res/raw) with its own SoundPool: [play], [pause] on leaving, [release] at the end. */
class PrizeWheelViewModel {
    private val soundIds = HashMap<Int, Int>()
    private val pending = HashMap<Int, Int>()

    private val pool: SoundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
        .apply {
            setOnLoadCompleteListener { pool, soundId, status ->
                val loop = pending.remove(soundId)
                if (status == 0 && loop != null) pool.play(soundId, 1f, 1f, 1, loop, 1f)
            }
        }

    /** Plays [rawResId]; [loop] is the number of repeats (-1: until paused). */
    fun play(rawResId: Int, loop: Int) {
        val soundId = soundIds[rawResId]
        if (soundId == null) {
            val id = pool.load(AppContext.context, rawResId, 1)
            soundIds[rawResId] = id
            pending[id] = loop
        } else {
            pool.play(soundId, 1f, 1f, 1, loop, 1f)
        }
    }

    fun pause() = pool.autoPause()

    fun release() = pool.release()
}
