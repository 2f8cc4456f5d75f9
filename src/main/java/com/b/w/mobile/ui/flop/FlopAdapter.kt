/*
 * Shows a row of cards that take turns shaking and that each spin and flip when tapped, reporting
 * the flipped card's position to a FlopListener. Each FlopState carries the card's status, its
 * flipped flag and its shake animator, so the turn-taking state lives in the items rather than in
 * the views. After start() puts the first card on STANDBY, binding a STANDBY card runs its shake.
 * When that shake ends or is cancelled, the card returns to STILLNESS and activateNext passes
 * STANDBY to the following unflipped card, wrapping around. A tap runs flop, which stops the
 * shake, plays a four-step animation and then marks the card flipped.
 */
package com.b.w.mobile.ui.flop

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.createShakeAnimator
import flop.FlopStatus
import app.flop.FlopListener
import app.flop.FlopState
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding

class FlopAdapter(
    context: Context,
    private val flopListener: FlopListener
) : BaseRecyclerViewAdapter<FlopState, ItemFlopRpBinding>(context) {
    /**
     * Guards start so the first card is put on standby only once, even if start is called again.
     */
    private var started = false

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemFlopRpBinding {
        return ItemFlopRpBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * On an empty list nothing is activated, but the flag is still set, so a later call will not
     * activate the first card either.
     */
    fun start() {
        if (!started) {
            started = true

            if (items.isNotEmpty()) {
                items[0].flopStatus = FlopStatus.STANDBY
                notifyItemChanged(0)
            }
        }
    }

    /**
     * A flipped card shows the flipped face and has its image disabled, so it ignores taps. The
     * click listener is rebound on every bind so that it captures the item now shown in this view.
     */
    override fun bindItem(viewBinding: ItemFlopRpBinding, data: FlopState) {
        if (data.flopped) {
            viewBinding.image.setImageResource(R.drawable.flopped_image)
        } else {
            viewBinding.image.setImageResource(R.drawable.card_back)
        }

        viewBinding.image.isEnabled = !data.flopped
        viewBinding.image.setOnClickListener { flop(viewBinding, data, this, it) }

        when (data.flopStatus) {
            FlopStatus.STILLNESS -> {
                // Prepare the shake animation once; when it stops, the next card takes over
                if (data.flopAnim == null) {
                    val shaker = createShakeAnimator(
                        viewBinding.image,
                        0.9f, 1.1f, 10f, 1000
                    ).also { data.flopAnim = it }

                    shaker!!.addListener(object : AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                            // do nothing
                        }

                        // Ending and cancelling are handled alike: the card goes back to STILLNESS
                        // and the standby moves on.
                        override fun onAnimationEnd(p0: Animator) {
                            data.flopStatus = FlopStatus.STILLNESS
                            activateNext(data)
                        }

                        override fun onAnimationCancel(p0: Animator) {
                            data.flopStatus = FlopStatus.STILLNESS
                            activateNext(data)
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                            // do nothing
                        }
                    })
                }
            }
            // A card is shaken only if it is unflipped. The animator used is the one made while
            // the card was STILLNESS, so a card that reaches STANDBY with no animator yet does
            // nothing here.
            FlopStatus.STANDBY -> {
                // Shaking
                if (!data.flopped) {
                    data.flopAnim?.start()
                }
            }
            FlopStatus.FLOP -> {
                // Flip manually, once the grid's layout is done (the flip stops the shake, which rebinds the next card)
                viewBinding.image.post { viewBinding.image.performClick() }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Returns early when every card is flipped, which also covers an empty list. Otherwise it
     * looks at the card after data, wrapping from last to first: with three items, data at index 2
     * gives nextIndex 0. An unflipped card that is not mid-flip gets STANDBY and is rebound, which
     * starts its shake; any other card is skipped by recursing from it.
     */
    private fun activateNext(data: FlopState) {
        if (items.all { it.flopped }) {
            return
        }

        // If data is not in items, indexOf gives -1 and the next index is 0.
        val nextIndex = if (items.indexOf(data) == items.size - 1) {
            0
        } else {
            items.indexOf(data) + 1
        }

        val nextData = items[nextIndex]

        if (!nextData.flopped && nextData.flopStatus != FlopStatus.RUNNING) {
            nextData.flopStatus = FlopStatus.STANDBY
            notifyItemChanged(nextIndex)
        } else {
            activateNext(nextData)
        }
    }

    private companion object {
        fun flop(
            binding: ItemFlopRpBinding,
            data: FlopState,
            adapter: FlopAdapter,
            view: View
        ) {
            // Four animators play one after another: an image property runs from 0 to 720 over
            // 1100 ms, the scale rises to 1.12 over 500 ms, a property runs from 0 to -360 over
            // 550 ms, and the scale returns to 1 over 500 ms.
            val animFronts = ObjectAnimator.ofFloat(
                binding.image,
                StringDecoder.decode("", ""),
                0f, 720f
            ).apply {
                duration = 1100
            }

            val animFling1 = ValueAnimator.ofFloat(1f, 1.12f).apply {
                duration = 500
                addUpdateListener { scaleUp(binding, it) }
            }

            val animFlop = ObjectAnimator.ofFloat(
                binding.image,
                StringDecoder.decode("", ""),
                0f, -360f
            ).apply {
                duration = 550

                addListener(object : AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        // do nothing
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // The face is swapped only when this step ends, so the card back stays
                        // visible through the first two steps.
                        binding.image.setImageResource(R.drawable.flopped_image)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        // do nothing
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        // do nothing
                    }
                })
            }

            val animFling2 = ValueAnimator.ofFloat(1.12f, 1f).apply {
                duration = 500
                addUpdateListener { scaleDown(binding, it) }
            }

            val animSet = AnimatorSet().apply {
                playSequentially(
                    animFronts,
                    animFling1,
                    animFlop,
                    animFling2
                )
            }

            // The shake is cancelled and the view's scale and rotation are reset right after the
            // set starts, clearing what the shake left behind. The status becomes RUNNING so that
            // activateNext skips this card while it flips.
            animSet.start()
            data.flopAnim?.cancel()
            binding.image.scaleX = 1f
            binding.image.scaleY = 1f
            binding.image.rotation = 0f
            data.flopStatus = FlopStatus.RUNNING

            animSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // do nothing
                }

                // Only at the end of the whole set does the item become flipped and the listener
                // receive its position in items.
                override fun onAnimationEnd(p0: Animator) {
                    data.flopped = true
                    data.flopStatus = FlopStatus.STILLNESS
                    binding.image.isEnabled = false
                    adapter.flopListener.onIndexSelected(adapter.items.indexOf(data))
                }

                override fun onAnimationCancel(p0: Animator) {
                    // do nothing
                }

                override fun onAnimationRepeat(p0: Animator) {
                    // do nothing
                }
            })
        }

        /**
         * Each helper copies the animator's current value to both scale axes, so the card grows or
         * shrinks evenly.
         */
        fun scaleUp(binding: ItemFlopRpBinding, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            binding.image.scaleX = value
            binding.image.scaleY = value
        }

        fun scaleDown(binding: ItemFlopRpBinding, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            binding.image.scaleX = value
            binding.image.scaleY = value
        }
    }
}
