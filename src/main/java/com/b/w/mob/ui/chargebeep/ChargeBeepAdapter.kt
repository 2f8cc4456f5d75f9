package com.b.w.mob.ui.chargebeep

import B5486uuBuuu.A320ll9lllA_2
import BBy967y0yyy.A6wwAw606ww_2
import BBy967y0yyy.A7jjjjjA933_2
import BBy967y0yyy.AAf0fff958f_2
import Bddd0Bd13d.A6ffffAf103_2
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
import model.ChargeBeep
import app.text2.StringDecoder
import util.ToastUtils

internal class ChargeBeepAdapter(context: Context) :
    BaseRecyclerViewAdapter<ChargeBeep, ItemChargeBeepBinding>(context),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener {

    private val player by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@ChargeBeepAdapter)
            setOnErrorListener(this@ChargeBeepAdapter)
            setOnCompletionListener(this@ChargeBeepAdapter)
            setOnInfoListener(this@ChargeBeepAdapter)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    private var playingIndex = -1
    private var selectedIndex = -1

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemChargeBeepBinding {
        return ItemChargeBeepBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemChargeBeepBinding, data: ChargeBeep) {
        A320ll9lllA_2.A6A657uuuuu(viewBinding.coverImage.context).A0Affff429f(
            A7jjjjjA933_2.A0Affff429f_2(viewBinding.coverImage.context)
                .apply { A6A657uuuuu_4 = data?.backgroundImage }
                .B571pppBpp7(viewBinding.coverImage)
                .apply {
                    BB851pp0ppp(
                        this@ChargeBeepAdapter.context.resources
                            .getDimension(com.b.w.mobile.ui.core.R.dimen.corner_radius).let {
                                A6ffffAf103_2(it, it, it, it)
                            }
                    )
                    A6wwAw606ww = PaletteListener(viewBinding)
                }
                .A7728ggggAg()
        )
        viewBinding.selectButton.text =
            if (items.indexOf(data) == selectedIndex) StringDecoder.decode("", "") else data?.buttonText
        viewBinding.playButton.setImageResource(
            if (data?.playing == true) R.drawable.ic_beep_pause else R.drawable.ic_beep_play
        )
        viewBinding.numberText.text = data?.numberValue
        viewBinding.timeText.text = data?.time
        viewBinding.playButton.setOnClickListener {
            if (playingIndex >= 0) {
                items[playingIndex]?.playing = false
                notifyItemChanged(playingIndex, 1)
            }
            playingIndex = items.indexOf(data)
            player.reset()
            player.setDataSource(data?.mp3Url)
            player.prepareAsync()
        }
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
        if (payloads[0] == 1) {
            viewBinding.playButton.setImageResource(
                if (data?.playing == true) R.drawable.ic_beep_pause else R.drawable.ic_beep_play)
        } else if (payloads[0] == 2) {
            viewBinding.selectButton.text =
                if (items.indexOf(data) == selectedIndex) StringDecoder.decode("", "") else data?.buttonText
        }
    }

    // Clears the playing row and plays the selected beep.
    fun stopPlayback() {
        if (selectedIndex >= 0) {
            if (playingIndex >= 0) {
                items[playingIndex]?.playing = false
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
            items[playingIndex]?.playing = false
            notifyItemChanged(playingIndex, 1)
        }
        playingIndex = -1
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (playingIndex >= 0) {
            items[playingIndex]?.playing = false
            notifyItemChanged(playingIndex, 1)
        }
        playingIndex = -1
        return false
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        if (playingIndex >= 0)  {
            items[playingIndex]?.playing = true
            notifyItemChanged(playingIndex, 1)
        }
        mp.start()
    }

    private class PaletteListener(private val binding: ItemChargeBeepBinding) : A7jjjjjA933_2.A320ll9lllA_2 {
        override fun A6ffffAf103(request: A7jjjjjA933_2) { }
        override fun A0Affff429f(request: A7jjjjjA933_2, result: A6wwAw606ww_2) { }
        override fun A320ll9lllA(request: A7jjjjjA933_2, result: AAf0fff958f_2) {
            val palette = Palette.Builder(result.A0Affff429f.toBitmap()).generate()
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

        override fun A6A657uuuuu(request: A7jjjjjA933_2) { }
    }
}
