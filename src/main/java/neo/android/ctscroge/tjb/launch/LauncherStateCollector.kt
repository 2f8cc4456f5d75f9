/*
 * Drives the launcher screen from each emitted state, checked by equality in a fixed order so only
 * the first matching branch runs. The idle and done states each show a freshly built dialog
 * through the activity's supportFragmentManager, and the error state finishes the activity. The
 * ready and loading states share a teardown of the agreement dialog and activity close steps.
 * Loading also sets up crash reporting for one channel, checks launch readiness, and registers a
 * task callback before ending the launch flow.
 */
package neo.android.ctscroge.tjb.launch

import android.os.Build
import channel.ChannelConfig
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.tencent.bugly.crashreport.CrashReport
import app.text2.StringDecoder
import Deee9695Dee.ConfigStrings
import guard.Guard
import kotlinx.coroutines.flow.FlowCollector
import neo.android.ctscroge.tjb.R
import startup.AppInitializer
import java.util.Locale

/**
 * 处理“launcher 状态变更”的收集器。
 *
 * 状态处理策略（按顺序分支）：
 * - Idle：创建并展示协议对话框。
 * - Ready：依次执行启动步骤。
 * - Loading：渠道匹配时初始化 Bugly 崩溃上报；随后执行启动步骤并注册完成回调。
 * - Done：创建并展示拦截对话框。
 * - Error：直接结束当前 Activity。
 */
class LauncherStateCollector(
    private val activity: BaseLauncherActivity
) : FlowCollector<LauncherState> {
    /**
     * A value matching none of the five states falls through and does nothing.
     */
    override suspend fun emit(value: LauncherState) {
        if (value == LauncherState.IdleState) {
            val dialog = BaseLauncherActivity.createAgreementDialog(activity)
            dialog.show(
                activity.supportFragmentManager,
                StringDecoder.decode("", "")
            )
        } else if (value == LauncherState.ReadyState) {
            activity.dismissAgreementDialog()
            activity.requestActivityClose()
            activity.hideSplash()
            activity.openPrivacyPolicy()
            activity.clearCloseListener()
        } else if (value == LauncherState.LoadingState) {
            // Crash reporting is set up only when the decoded string equals the configured channel
            // name. Other channels go straight to the shared steps below.
            if (StringDecoder.decode("", "") == ChannelConfig.appChannel.channelName) {
                val userStrategy = CrashReport.UserStrategy(activity.application).apply {
                    deviceModel =
                        Build.MODEL.lowercase(Locale.getDefault())
                    appChannel = ChannelConfig.appChannel.channelName
                    appVersion = StringDecoder.decode("", "")
                    appPackageName = StringDecoder.decode("", "")
                }
                // Runs before initCrashReport on the same application context.
                CrashReport.setIsDevelopmentDevice(activity.application, false)
                CrashReport.initCrashReport(
                    activity.application,
                    ConfigStrings.getString(R.string.AAc7ccc144c),
                    false,
                    userStrategy
                )
            }
            activity.dismissAgreementDialog()
            AppInitializer.checkLaunchReady()
            activity.requestActivityClose()
            activity.openPrivacyPolicy()
            // Both outcomes of this callback lead to onLaunchDone. It is registered before
            // finishLaunchFlow runs.
            Guard.registerCallback(LaunchTaskCallback(activity))
            activity.finishLaunchFlow()
        } else if (value == LauncherState.DoneState) {
            val dialog = BaseLauncherActivity.createArrestDialog(activity)
            dialog.show(
                activity.supportFragmentManager,
                StringDecoder.decode("", "")
            )
        } else if (value == LauncherState.ErrorState) {
            activity.finish()
        }
    }
}
