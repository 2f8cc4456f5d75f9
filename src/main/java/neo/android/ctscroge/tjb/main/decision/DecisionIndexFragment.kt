/*
 * Shows a six-segment prize wheel that picks one of the saved choices, along with a history list
 * of past picks. initViews wires up the list and the spin button. A spin rotates the wheel view
 * through an ObjectAnimator. When the spin ends, getPrizeIndex maps the final angle to a choice,
 * which is appended to the view model's items and written back as JSON to itemsJson. A dialog then
 * shows the pick, and its dismiss callback re-enables the button and reloads the list, while
 * onResume calls refreshPage to fill the wheel labels and history from the view model.
 */
package neo.android.ctscroge.tjb.main.decision

import Deee9695Dee.ActivityCallback
import statusbar.StatusBarHelper
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import app.decision.Decision
import app.function.menu.Label
import app.response.json.TimeSync
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.google.gson.Gson
import neo.android.ctscroge.tjb.databinding.FragmentDecisionBinding
import kotlin.random.Random

class DecisionIndexFragment : BaseFragment<FragmentDecisionBinding>() {
    private val viewModel by viewModels<DecisionViewModel>()
    /**
     * Lazy because requireActivity() only works once the fragment is attached; the first use is in
     * initViews.
     */
    private val adapter by lazy {
        DecisionAdapter(requireActivity())
    }
    /**
     * A getter, not a stored value: each read builds a new layout manager, and it is read once, in
     * initViews.
     */
    private val layoutManager get() = DecisionLinearLayoutManager(context)

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        binding.rvRecordOpt.layoutManager = layoutManager
        binding.rvRecordOpt.adapter = adapter

        binding.ivEdit.setOnClickListener {
            requireActivity().startActivity(
                Intent(context, DecisionCompileActivity::class.java)
            )
        }

        binding.btnDecisionBegin.setOnClickListener {
            // The button stays disabled for the whole spin and until the result dialog is
            // dismissed, so a second tap cannot start another animation.
            binding.btnDecisionBegin.isEnabled = false
            binding.btnDecisionBegin.text = StringDecoder.decode("", "")
            val turntable = binding.vPrizeWheel
            val animator = createSpinAnimator(turntable)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAdded) return // the page was left during the spin
                    val choices = viewModel.savedChoices
                    var choice: String? = null
                    if (choices != null) {
                        // At the end of the animation, animatedValue is the final rotation in
                        // degrees; for example, 3000 is mapped by getPrizeIndex to index 4.
                        val index = getPrizeIndex(animator.animatedValue as Float)
                        choice = choices[index]
                    }

                    choice?.let {
                        val currentItems = viewModel.items
                        val decision = Decision(it, TimeSync.instance.elapsedMillis())
                        // When a list already exists it is extended in place and serialized whole;
                        // otherwise a one-item list is serialized. Either way the JSON is stored
                        // in itemsJson.
                        val json = if (currentItems != null) {
                            currentItems.addAll(arrayListOf(decision))
                            Gson().toJson(currentItems)
                        } else {
                            Gson().toJson(
                                arrayListOf(Decision(it, TimeSync.instance.elapsedMillis()))
                            )
                        }
                        viewModel.itemsJson = json
                    }

                    // The dialog is shown even when no choice was made, in which case the bundle
                    // carries a null string.
                    val dialog = DecisionDialog()
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decode("", ""), choice)
                    dialog.arguments = bundle
                    dialog.dismissListener = object : ActivityCallback {
                        override fun onActivity(activity: FragmentActivity) {
                            binding.btnDecisionBegin.text = StringDecoder.decode("", "")
                            binding.btnDecisionBegin.isEnabled = true

                            val items = viewModel.items
                            items?.let {
                                // Sorting by decisionTime puts the newest pick first before the
                                // list is handed to the adapter; a list of zero or one item is
                                // passed on unsorted.
                                if (items.size > 1) {
                                    items.sortByDescending { it.decisionTime }
                                }
                                adapter.updateItems(items, true)
                            }
                        }
                    }
                    dialog.show(
                        requireActivity().supportFragmentManager,
                        StringDecoder.decode("", "")
                    )
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            animator.start()
        }
    }

    // Maps a rotation angle to one of the six 60° segments
    fun getSegmentIndex(rotationAngle: Float): Int {
        val normalizedAngle = (rotationAngle % 360 + 30) / 60
        val selectedSegmentIndex = normalizedAngle.toInt()
        return if (selectedSegmentIndex > 5) 0 else selectedSegmentIndex
    }

    // Maps a rotation angle to one of the six 60° segments, counted against the rotation direction
    fun getPrizeIndex(rotationAngle: Float): Int {
        // Subtracting 30 centres segment 0 on 0°, and the segment index then counts down as the
        // angle grows. Example: 3000 % 360 = 120, minus 30 is 90, which gives 4. An angle of 340
        // gives 310 and falls to the else branch, so segment 0 covers both sides of 0°.
        val adjustedAngle = (rotationAngle % 360) - 30
        return when {
            adjustedAngle <= 0 -> 0
            adjustedAngle <= 60 -> 5
            adjustedAngle <= 120 -> 4
            adjustedAngle <= 180 -> 3
            adjustedAngle <= 240 -> 2
            adjustedAngle <= 300 -> 1
            else -> 0
        }
    }

    fun createSpinAnimator(target: View): ValueAnimator {
        // nextInt(1080) yields 0 to 1079, so the wheel turns from 2880° (eight full turns) up to
        // 3959°, landing at a random angle.
        val finalRotation = Random.nextInt(1080) + 2880

        return ObjectAnimator.ofFloat(
            target,
            StringDecoder.decode("", ""),
            0f,
            finalRotation.toFloat()
        ).apply {
            // The spin lasts 5000 ms, easing in at the start and out at the end.
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()  // 加减速插值器
        }
    }

    fun refreshPage() {
        binding.tvDecisionName.text = viewModel.name
        val choices = viewModel.savedChoices
        // Reads indexes 0 to 5 of savedChoices, or of viewModel.choices when savedChoices is null,
        // so whichever list is used needs at least six entries.
        binding.vPrizeWheel.setLabels(
            listOf(
                Label(choices?.get(0) ?: viewModel.choices[0]),
                Label(choices?.get(1) ?: viewModel.choices[1]),
                Label(choices?.get(2) ?: viewModel.choices[2]),
                Label(choices?.get(3) ?: viewModel.choices[3]),
                Label(choices?.get(4) ?: viewModel.choices[4]),
                Label(choices?.get(5) ?: viewModel.choices[5])
            )
        )

        val items = viewModel.items
        items?.let {
            if (items.size > 1) {
                items.sortByDescending { it.decisionTime }
            }
            adapter.updateItems(items, true)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDecisionBinding {
        return FragmentDecisionBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setStatusBarColor(
            requireActivity(),
            Color.parseColor(StringDecoder.decode( "", ""))
        )
        // This runs on every return to the foreground, so the wheel labels and history are rebuilt
        // from the view model each time, for instance after the edit screen opened from ivEdit
        // closes.
        refreshPage()
    }
}
