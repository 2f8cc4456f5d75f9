/*
 * A sound's first play only starts loading it. The load-complete listener then marks it loaded and
 * plays it, and later plays go straight to the pool.
 */
package sound

import android.media.AudioAttributes
import android.media.SoundPool
import app.permission.AppContext

/** Plays short sounds from res/raw with a SoundPool; each sound is loaded on its first play. */
object SoundManager {
    /**
     * Maps a raw resource id to the pool's sound id, which is set as soon as loading starts.
     */
    private val soundIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()

    private val pool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
            .apply {
                setOnLoadCompleteListener { pool, soundId, status ->
                    if (status == 0) {
                        loaded.add(soundId)
                        pool.play(soundId, 1f, 1f, 1, 0, 1f)
                    }
                }
            }
    }

    fun play(rawResId: Int) {
        val soundId = soundIds[rawResId]
        when {
            // A play is dropped while the id is known but the sound is not yet loaded. That covers
            // a load still under way and a load that reported a failure status.
            soundId == null -> soundIds[rawResId] = pool.load(AppContext.context, rawResId, 1)
            soundId in loaded -> pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun playSound(rawResId: Int) = play(rawResId)
}
