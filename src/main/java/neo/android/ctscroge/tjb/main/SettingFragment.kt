/*
 * Settings screen that inflates its binding, routes clicks on three rows through one handler and
 * recolors the status bar whenever it resumes. Clicking a row opens the about activity, shows a
 * toast with the installed version name after decoded text, or launches a web page through
 * WebLauncher.
 */
package neo.android.ctscroge.tjb.main

import statusbar.StatusBarHelper
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.text2.StringDecoder
import app.web.WebLauncher
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.about.AboutActivity
import com.b.w.mobile.ui.core.settings.SettingsViewModel
import toast.ToastUtils
import neo.android.ctscroge.tjb.databinding.FragmentSettingsBinding

class SettingFragment : BaseFragment<FragmentSettingsBinding>(), View.OnClickListener {

    val viewModel: SettingsViewModel by viewModels()



    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSettingsBinding {
        // attachToParent is false because the fragment returns this root view itself.
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    /**
     * Every row shares this listener, so a new row needs a listener here and a matching branch in
     * onClick.
     */
    override fun initViews() {
        binding.layerSettingsAbout.setOnClickListener(this)
        binding.layerSettingsVersion.setOnClickListener(this)
        binding.layerSettingsFeedback.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A view with no matching branch falls through and does nothing.
        when (v) {
            binding.layerSettingsAbout -> startActivity(
                Intent(
                    requireContext(),
                    AboutActivity::class.java
                )
            )

            // Shows the installed version name
            binding.layerSettingsVersion -> ToastUtils.show(
                StringDecoder.decode(
                    "",
                    "") + requireContext().packageManager
                    .getPackageInfo(requireContext().packageName, 0).versionName
            )

            binding.layerSettingsFeedback -> WebLauncher.openWebPage(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the color is reapplied after returning from another
        // activity; parseColor throws if the decoded text is not a valid color.
        StatusBarHelper.setStatusBarColor(requireActivity(), Color.parseColor(StringDecoder.decode("",
            "")))
    }

    override fun getPageName(): String = StringDecoder.decode("",
        "")
}
