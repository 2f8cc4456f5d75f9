package neo.android.ctscroge.tjb.main.decision

import statusbar.StatusBarHelper
import utils.ToastUtils
import android.text.TextUtils
import androidx.activity.viewModels
import notify.Notifier
import toast.Toaster
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.google.gson.Gson
import neo.android.ctscroge.tjb.databinding.ActivityDecisionCompileBinding

/**
 * Lets the user edit a decision's name and its six choices, and writes the edits into
 * DecisionViewModel only when the user submits.
 */
class DecisionCompileActivity : BaseActivity() {
    
    /**
     * Lazy, so inflation waits until the base class first reads viewBinding.
     */
    private val binding by lazy { ActivityDecisionCompileBinding.inflate(layoutInflater) }
    
    private val viewModel by viewModels<DecisionViewModel>()
    
    val activityBinding: ActivityDecisionCompileBinding
        get() = binding
    
    override fun getPageTag(): String = StringDecoder.decode("", "")
    
    val viewModelInstance: DecisionViewModel
        get() = viewModel
    
    override val viewBinding get() = activityBinding
    override fun getBaseViewModel() = viewModelInstance
    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this, true)
        
        // The name field starts with whatever name the view model already holds.
        activityBinding.nameInput.setText(viewModelInstance.name)
        // Saved choices take precedence over the default ones
        val savedChoices = viewModelInstance.savedChoices
        // Each slot falls back to the default choice at the same index when savedChoices is null
        // or holds null there, so choices needs at least six entries.
        activityBinding.choice1.text = savedChoices?.get(0) ?: viewModelInstance.choices[0]
        activityBinding.choice2.text = savedChoices?.get(1) ?: viewModelInstance.choices[1]
        activityBinding.choice3.text = savedChoices?.get(2) ?: viewModelInstance.choices[2]
        activityBinding.choice4.text = savedChoices?.get(3) ?: viewModelInstance.choices[3]
        activityBinding.choice5.text = savedChoices?.get(4) ?: viewModelInstance.choices[4]
        activityBinding.choice6.text = savedChoices?.get(5) ?: viewModelInstance.choices[5]
        
        // Cancel closes the screen without writing anything to the view model.
        activityBinding.cancelButton.setOnClickListener {
            finish()
        }
        
        activityBinding.submitButton.setOnClickListener {
            // An empty name stops the submit before anything is stored.
            if (TextUtils.isEmpty(activityBinding.nameInput.text)) {
                Toaster.logAndToast("", "", Notifier)
                return@setOnClickListener
            }
            
            // The name is stored before the choices are checked, so it is kept even when the
            // choice check below fails and the screen stays open.
            viewModelInstance.name = activityBinding.nameInput.text.toString()
            // All six choices must be non-empty; a single blank field rejects the whole set.
            if (!TextUtils.isEmpty(activityBinding.choice1.text) &&
                !TextUtils.isEmpty(activityBinding.choice2.text) &&
                !TextUtils.isEmpty(activityBinding.choice3.text) &&
                !TextUtils.isEmpty(activityBinding.choice4.text) &&
                !TextUtils.isEmpty(activityBinding.choice5.text) &&
                !TextUtils.isEmpty(activityBinding.choice6.text)
            ) {
                // Stored as a JSON array in field order, e.g. choices A to F give
                // ["A","B","C","D","E","F"], with index 0 coming from choice1.
                viewModelInstance.choicesJson =
                    Gson().toJson(
                        arrayListOf(
                            activityBinding.choice1.text.toString(),
                            activityBinding.choice2.text.toString(),
                            activityBinding.choice3.text.toString(),
                            activityBinding.choice4.text.toString(),
                            activityBinding.choice5.text.toString(),
                            activityBinding.choice6.text.toString()
                        )
                    )
                
                ToastUtils.showSuccessToast(StringDecoder.decode("", ""))
                // The screen closes only after the choices have been saved.
                finish()
            } else {
                // When a choice is blank, the screen stays open so the user can fill it in.
                Toaster.logAndToast("", "", Notifier)
            }
        }
    }
}
