/*
 * Shows a full-screen guide step that cannot be cancelled: three tappable cards in a RecyclerView
 * between top and bottom decorations. When the view is ready, one animator fades in the
 * decorations and grows every attached card from 0.1 to full size with an overshoot. When that
 * ends, three pulse animators start 70, 240 and 410 ms later. Each pulse scales one card by index,
 * 1 to 1.05 and back, and restarts itself 400 ms after it finishes. Tapping any card logs an
 * analytics start event, swaps this dialog for BriveLinGuide1Dialog in the activity's fragment
 * manager, and dismisses this one.
 */
package com.b.w.mob.ui.brivelin

import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide0Binding
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinGuide0Binding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.SpacingItemDecoration
import statusbar.StatusBarHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BriveLinGuide0Dialog :
    BaseDialog<DialogBriveLinGuide0Binding>() {

    /**
     * The adapter is an inner class so its click handler can reach the dialog's requireActivity
     * and dismissAllowingStateLoss.
     */
    inner class BriveLinGuide0ListAdapter(context: Context) :
        BaseRecyclerViewAdapter<Any, ItemBriveLinGuide0Binding>(context) {
        init {
            // Only the count of entries matters, because bindItem ignores the data; the three
            // entries give children 0 to 2, which the scale methods below target by index.
            setItems(listOf("", "", ""))
        }

        /**
         * The bound item's only behaviour is the click listener; each card leads to the same next
         * step.
         */
        override fun bindItem(viewBinding: ItemBriveLinGuide0Binding, data: Any) {
            viewBinding.clickArea.setOnClickListener {
                onGuideNextClick(it)
            }
        }

        private fun onGuideNextClick(view: View) {
            showNextGuide(view)
        }

        // Replaces this guide step with the next one.
        private fun showNextGuide(view: View) {
            Analytics.trackStart(StringDecoder.decode("", ""))
            // Removing this dialog and adding the next one in a single commit means the two steps
            // never show together. commitAllowingStateLoss lets the swap run even after the
            // activity has saved its state, but the change can then be lost if the state is
            // restored.
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this@BriveLinGuide0Dialog)
                .add(
                    BriveLinGuide1Dialog(),
                    StringDecoder.decode("", ""),
                )
                .commitAllowingStateLoss()
            // Dismissing here as well closes the dialog, even though the transaction above already
            // removes it.
            dismissAllowingStateLoss()
        }

        /**
         * attachToParent is false because the RecyclerView attaches item views itself.
         */
        override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinGuide0Binding =
            ItemBriveLinGuide0Binding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBriveLinGuide0Binding {
        return DialogBriveLinGuide0Binding.inflate(inflater, container, false)
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Zero keeps the window behind from being darkened, since this dialog's own match-parent
     * layout covers the screen.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onViewReady() {
        StatusBarHelper.setLightStatusBar(requireActivity(), false)
        // Turning off both outside-touch and back cancellation leaves tapping a card as the only
        // way forward.
        setCancelOnTouchOutside(false)
        isCancelable = false

        binding.recyclerView.adapter = BriveLinGuide0ListAdapter(requireContext())
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                3,
                resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt(),
                resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt(),
                false,
            ),
        )

        // Fades in the decorations and grows all items; when done, the items start pulsing one after another.
        val alphaAnimator = ValueAnimator.ofFloat(0.1f, 1f)
        alphaAnimator.addUpdateListener {
            updateAllItemsScale(it)
        }
        // A tension of 1.25 makes the value briefly pass 1 before it settles, so the cards grow
        // slightly past full size and the decoration alpha reaches its maximum early.
        alphaAnimator.interpolator = OvershootInterpolator(1.25f)
        alphaAnimator.duration = 400

        // Each pulse runs through the keyframes 1 to 1.05 to 1, a 5% swell and return over 500 ms.
        val item0Anim = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item0Anim.duration = 500
        item0Anim.addUpdateListener {
            scaleFirstItem(it)
        }
        // The accelerate curve applies across the whole keyframe run, not to each half separately.
        item0Anim.interpolator = AccelerateInterpolator()
        item0Anim.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Repeats the pulse after a short pause.
                override fun onAnimationEnd(animation: Animator) {
                    // Each cycle takes 900 ms: 500 ms of pulse, then a 400 ms pause. The coroutine
                    // belongs to the dialog's lifecycleScope, so a pending restart is cancelled
                    // when that lifecycle is destroyed.
                    lifecycleScope.launch {
                        delay(400)
                        animation.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )

        val item1Anim = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item1Anim.duration = 500
        item1Anim.addUpdateListener {
            scaleSecondItem(it)
        }
        item1Anim.interpolator = AccelerateInterpolator()
        item1Anim.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(400)
                        animation.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )

        val item2Anim = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item2Anim.duration = 500
        item2Anim.addUpdateListener {
            scaleThirdItem(it)
        }
        item2Anim.interpolator = AccelerateInterpolator()
        item2Anim.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(400)
                        animation.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )

        alphaAnimator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Pulse starts are staggered after the entrance ends: item 0 at 70 ms, item 1
                    // at 240 ms and item 2 at 410 ms, which gives a wave across the cards.
                    lifecycleScope.launch {
                        delay(70)
                        item0Anim.start()
                        delay(170)
                        item1Anim.start()
                        delay(170)
                        item2Anim.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            },
        )
        alphaAnimator.start()
    }

    /**
     * Applies the animated value to both decorations' alpha and to the scale of each child the
     * layout manager has attached. childCount counts only attached views, and the !! throws if the
     * RecyclerView has no layout manager yet.
     */
    private fun updateAllItemsScale(it: ValueAnimator) {
        binding.topDecor.alpha = it.animatedValue as Float
        binding.bottomDecor.alpha = it.animatedValue as Float
        val childCount = binding.recyclerView.layoutManager!!.childCount
        for (i in 0 until childCount) {
            binding.recyclerView.layoutManager?.getChildAt(i)?.scaleX = it.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(i)?.scaleY = it.animatedValue as Float
        }
    }

    /**
     * Scales the third attached child; the safe calls make this do nothing if fewer than three
     * children are attached.
     */
    private fun scaleThirdItem(it: ValueAnimator) {
        binding.recyclerView.layoutManager?.getChildAt(2)?.scaleX = it.animatedValue as Float
        binding.recyclerView.layoutManager?.getChildAt(2)?.scaleY = it.animatedValue as Float
    }

    private fun scaleSecondItem(it: ValueAnimator) {
        binding.recyclerView.layoutManager?.getChildAt(1)?.scaleX = it.animatedValue as Float
        binding.recyclerView.layoutManager?.getChildAt(1)?.scaleY = it.animatedValue as Float
    }

    private fun scaleFirstItem(it: ValueAnimator) {
        binding.recyclerView.layoutManager?.getChildAt(0)?.scaleX = it.animatedValue as Float
        binding.recyclerView.layoutManager?.getChildAt(0)?.scaleY = it.animatedValue as Float
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
