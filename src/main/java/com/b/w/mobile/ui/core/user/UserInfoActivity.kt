/*
 * Shows the user-info page: a list of functions picked by numeric code, and an account-deletion
 * flow. Code 4 shows a CancellationDialog with this activity as its listener. Confirming it calls
 * onAction, which asks the view model to delete the account. The activity collects
 * accountDelResult, and any non-null result logs an event, logs the user out and starts a fresh
 * task.
 */
package com.b.w.mobile.ui.core.user

import analytics.EventLogger
import event.EventType
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import userinfo.ActionListener
import app.userinfo.FunctionSelectListener
import app.userinfo.UserManager
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.databinding.ActivityUserInfoBinding
import com.b.w.mobile.ui.core.web.WebActivity

class UserInfoActivity : BaseActivity(), FunctionSelectListener, ActionListener {

    override fun getPageTag(): String = StringDecoder.decode("", "")

    override val viewBinding get() = binding
    /**
     * The synchronized lazy inflates the binding once, even if viewBinding is read from more than
     * one thread.
     */
    val binding: ActivityUserInfoBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUserInfoBinding.inflate(layoutInflater)
    }

    val viewModel: UserInfoViewModel by viewModels()
    override fun getBaseViewModel() = viewModel

    /**
     * Being lazy, one dialog instance is reused on every code-4 selection, and its confirm is
     * routed to onAction.
     */
    val cancellationDialog by lazy {
        CancellationDialog(this)
    }
    val functionAdapter by lazy {
        UserInfoFunctionAdapter(this@UserInfoActivity, this)
    }

    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this@UserInfoActivity, false)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.functionList.adapter = functionAdapter
        // Only the current value of items is read here, so later changes are not pushed to the
        // adapter by this code.
        functionAdapter.updateItems(viewModel.items.value, true)
        // Collection runs only while the lifecycle is at least CREATED and is suspended otherwise.
        lifecycleScope.launchWhenCreated {
            viewModel.accountDelResult.collect {
                // Null means no result yet, and any non-null value triggers logout whatever it
                // holds.
                if (it != null) {
                    EventLogger.log("", "", EventType.DEFAULT)
                    // Logout runs before the new task is launched.
                    UserManager.logout()
                    val intent = Intent(packageName + StringDecoder.decode("", ""))
                    intent.addCategory(StringDecoder.decode("", ""))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)//清除activity回退栈
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Codes other than 2, 3 and 4 are ignored.
     */
    override fun onFunctionSelected(functionCode: Int) {
        when (functionCode) {
            2 -> {
                WebActivity.start(
                    this,
                    StringDecoder.decode("", "")
                )
            }

            3 -> {
                // This launch adds no task flags, so this page stays below the new screen.
                val intent = Intent(packageName + StringDecoder.decode("", ""))
                startActivity(intent)
            }

            4 -> {
                cancellationDialog.show(
                    this.supportFragmentManager,
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * The dialog's confirm button calls this, and the outcome comes back through accountDelResult
     * collected in initViews.
     */
    override fun onAction() {
        viewModel.deleteAccount()
    }
}
