/*
 * Shows a list of beep tracks as rows with a rounded cover image, number, time, a play button and
 * a select button, and plays their audio through one shared MediaPlayer. A play tap records the
 * row in playingIndex and prepares the player asynchronously. The prepared, completion and error
 * callbacks then set that row's isPlaying flag and refresh the row with payload 1. A select tap
 * toggles selectedIndex and refreshes the affected rows with payload 2, which bindItemWithPayloads
 * uses to redraw only the select button. Each cover load also tints the select button from a
 * palette of the loaded image.
 */
package com.b.w.mob.ui.chargebeep

import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.transform.RoundedCornersTransformation
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.b.w.mob.ui.chargebeep.databinding.ItemChargeBeepBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import app.player.Track as ChargeBeep
import app.text2.StringDecoder
import util.ToastUtils

internal class ChargeBeepAdapter(context: Context) :
    BaseRecyclerViewAdapter<ChargeBeep, ItemChargeBeepBinding>(context),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener {

    /**
     * Built on first use and reused for every track. Callers call reset before each new data
     * source, so the player can be set up again whatever state the last track left it in.
     */
    private val player by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@ChargeBeepAdapter)
            setOnErrorListener(this@ChargeBeepAdapter)
            setOnCompletionListener(this@ChargeBeepAdapter)
            setOnInfoListener(this@ChargeBeepAdapter)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * A value of -1 means no row. playingIndex is the row whose isPlaying flag the player
     * callbacks update, and selectedIndex is the row the user has chosen.
     */
    private var playingIndex = -1
    private var selectedIndex = -1

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemChargeBeepBinding {
        return ItemChargeBeepBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemChargeBeepBinding, data: ChargeBeep) {
        Coil.imageLoader(viewBinding.coverImage.context).enqueue(
            ImageRequest.Builder(viewBinding.coverImage.context)
                .apply { data(data?.bgImg) }
                .target(viewBinding.coverImage)
                .apply {
                    transformations(
                        this@ChargeBeepAdapter.context.resources
                            .getDimension(com.b.w.mobile.ui.core.R.dimen.corner_radius).let {
                                RoundedCornersTransformation(it, it, it, it)
                            }
                    )
                    listener(PaletteListener(viewBinding))
                }
                .build()
        )
        // The selected row shows the decoded StringDecoder text in place of the track's own
        // btnText.
        viewBinding.selectButton.text =
            if (items.indexOf(data) == selectedIndex) StringDecoder.decode("", "") else data?.btnText
        viewBinding.playButton.setImageResource(
            if (data?.isPlaying == true) R.drawable.ic_beep_pause else R.drawable.ic_beep_play
        )
        viewBinding.numberText.text = data?.num
        viewBinding.timeText.text = data?.time
        // Example: row 2 is playing and row 5 is tapped. Row 2 is marked not playing and its icon
        // is refreshed, playingIndex becomes 5, and the player prepares row 5's mp3. onPrepared
        // later marks row 5 as playing.
        viewBinding.playButton.setOnClickListener {
            if (playingIndex >= 0) {
                items[playingIndex]?.isPlaying = false
                notifyItemChanged(playingIndex, 1)
            }
            playingIndex = items.indexOf(data)
            player.reset()
            player.setDataSource(data?.mp3Url)
            player.prepareAsync()
        }
        // Example: selectedIndex is 1 and row 3 is tapped. selectedIndex becomes 3 and rows 3 and
        // 1 are refreshed. Tapping row 3 again sets selectedIndex to -1 and refreshes only row 3.
        viewBinding.selectButton.setOnClickListener {
            val previousIndex = selectedIndex
            if (items.indexOf(data) == previousIndex) {
                selectedIndex = -1
                notifyItemChanged(previousIndex, 2)
                ToastUtils.show(StringDecoder.decode("", ""))
            } else {
                selectedIndex = items.indexOf(data)
                notifyItemChanged(selectedIndex, 2)
                if (previousIndex >= 0) {
                    notifyItemChanged(previousIndex, 2)
                }
                ToastUtils.show(StringDecoder.decode("", ""))
            }

        }
    }

    override fun bindItemWithPayloads(
        viewBinding: ItemChargeBeepBinding,
        data: ChargeBeep,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. A value of 1 redraws the play icon and 2 redraws the
        // select text. Any other value leaves the row unchanged.
        if (payloads[0] == 1) {
            viewBinding.playButton.setImageResource(
                if (data?.isPlaying == true) R.drawable.ic_beep_pause else R.drawable.ic_beep_play)
        } else if (payloads[0] == 2) {
            viewBinding.selectButton.text =
                if (items.indexOf(data) == selectedIndex) StringDecoder.decode("", "") else data?.btnText
        }
    }

    // Clears the playing row and plays the selected beep.
    fun stopPlayback() {
        // Does nothing when no row is selected. playingIndex is set to -1 before preparing, so
        // onPrepared starts the selected beep without marking any row as playing.
        if (selectedIndex >= 0) {
            if (playingIndex >= 0) {
                items[playingIndex]?.isPlaying = false
                notifyItemChanged(playingIndex, 1)
            }
            playingIndex = -1
            player.reset()
            player.setDataSource(items[selectedIndex]?.mp3Url)
            player.prepareAsync()
        }
    }

    fun releasePlayer() {
        player.release()
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {}

    override fun onCompletion(mp: MediaPlayer?) {
        if (playingIndex >= 0) {
            items[playingIndex]?.isPlaying = false
            notifyItemChanged(playingIndex, 1)
        }
        playingIndex = -1
    }

    /**
     * Returning false makes MediaPlayer also call onCompletion, which then finds playingIndex
     * already at -1.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (playingIndex >= 0) {
            items[playingIndex]?.isPlaying = false
            notifyItemChanged(playingIndex, 1)
        }
        playingIndex = -1
        return false
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * The row is flagged only once preparation finishes, so its pause icon appears when the audio
     * actually starts.
     */
    override fun onPrepared(mp: MediaPlayer) {
        if (playingIndex >= 0)  {
            items[playingIndex]?.isPlaying = true
            notifyItemChanged(playingIndex, 1)
        }
        mp.start()
    }

    private class PaletteListener(private val binding: ItemChargeBeepBinding) : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) { }
        override fun onError(request: ImageRequest, throwable: Throwable) { }
        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
            // Reads the drawable that the Coil request has just placed into coverImage.
            val palette = Palette.Builder(binding.coverImage.drawable.toBitmap()).generate()
            // Tries the swatches in a fixed order, light vibrant through dark muted, takes the
            // first one present, and uses 0 if the palette has none of them.
            binding.selectButton.setTextColor(
                palette.getSwatchForTarget(Target.LIGHT_VIBRANT)?.rgb
                    ?: palette.getSwatchForTarget(Target.VIBRANT)?.rgb
                    ?: palette.getSwatchForTarget(Target.DARK_VIBRANT)?.rgb
                    ?: palette.getSwatchForTarget(Target.LIGHT_MUTED)?.rgb
                    ?: palette.getSwatchForTarget(Target.MUTED)?.rgb
                    ?: palette.getSwatchForTarget(Target.DARK_MUTED)?.rgb
                    ?: 0
            )
        }

        override fun onCancel(request: ImageRequest) { }
    }
}
