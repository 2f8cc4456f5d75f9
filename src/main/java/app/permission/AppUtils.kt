/*
 * Gathers stateless Android helpers in one singleton object: launching apps and their settings
 * screens, looking up package names, labels, icons and install state, reading screen size, copying
 * text to the clipboard, enlarging view touch targets, and checking strings against IPv4 or
 * pattern rules. Most helpers take a Context from the caller and work through its PackageManager
 * or system services. None keeps state between calls except the lazily built dispatcher. Service
 * names, intent actions, paths and patterns are obtained at call time from StringDecoder.decode
 * rather than written inline.
 */
package app.permission

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import toast.ToastUtils as Messages
import units.spToPx
import app.progress.ui.EventLogger
import app.strings.StringDecoder
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors
import java.util.regex.Pattern
import units.spToPx
import kotlin.jvm.JvmStatic

object AppUtils {
    /**
     * Built on first access and then shared by every caller; eight fixed threads back any
     * coroutines launched on it.
     */
    val dispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newFixedThreadPool(8).asCoroutineDispatcher()
    }

    /**
     * The hit rectangle is in the parent's coordinates and grows by the given amount on all four
     * sides, used as raw pixels; a view holds one touch delegate, so a later call for another
     * child of the same parent replaces this one.
     */
    private fun applyTouchDelegate(view: View, dp: Int, parent: View) {
        val delegateArea = Rect()
        view.getHitRect(delegateArea)
        delegateArea.top -= dp
        delegateArea.bottom += dp
        delegateArea.left -= dp
        delegateArea.right += dp
        parent.touchDelegate = TouchDelegate(delegateArea, view)
    }

    @JvmStatic
    fun getApkPath(context: Context): String? {
        // Any exception while reading the application info becomes null instead of reaching the
        // caller.
        return runCatching { context.applicationInfo?.sourceDir }.getOrNull()
    }


    @JvmStatic
    fun getProcessName(): String {
        // Reads the whole file named by the decoded path; an I/O failure propagates to the caller.
        BufferedInputStream(FileInputStream(StringDecoder.decode("", ""))).use {
            // Trailing NUL bytes are dropped
            val processName = it.readBytes().dropLastWhile { it.toInt() == 0 }.toByteArray()
            // Bytes are turned into text with the platform default charset.
            return String(processName)
        }
    }

    @JvmStatic
    fun isMainProcess(context: Context):Boolean{
        // True only on an exact match, so any extra text after the package name makes it false.
        return getProcessName() == context.packageName
    }

    @JvmStatic
    fun launchApp(pkgName: String, context: Context) {
        // Null when the package has no launcher entry or is unknown, and then nothing is started.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(pkgName)
        launchIntent?.apply {
            // Needed because the context may not be an Activity, and starting an activity from
            // outside one requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    @JvmStatic
    fun openAppDetails(context: Context, pkgName: String) {
        // Any failure, including no activity able to handle the intent, is printed and swallowed.
        try {
            val data: Uri = Uri.fromParts(StringDecoder.decode("", ""), pkgName, null)
            val info = Intent(
                StringDecoder.decode("", ""),
                data
            )
            context.startActivity(info)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyToClipboard(context: Context, message: String) {
        val clipboardManager =
            context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        // The clip label is left null; only the text is carried.
        val clip = ClipData.newPlainText(null, message)
        clipboardManager.setPrimaryClip(clip)
        // The event is recorded only after the clip has been set without throwing.
        EventLogger.track("", "", this)
    }


    /**
     * Rounds to the nearest pixel using the system density: at density 2.75, 20 gives 55.5 and
     * truncates to 55.
     */
    fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Here 20 is converted to pixels first, unlike expandTouchArea's default of 10, which is
     * passed on as pixels unchanged.
     */
    fun View.expandTouchAreaDefault() = this.expandTouchArea(20.dpToPx())

    fun View.expandTouchArea(size :Int = 10) {
        // Throws if the view has no parent or the parent is not a View.
        val parentView = parent as View
        // Posting defers the work until after the parent's pending layout, so getHitRect reads
        // laid-out bounds instead of zeros.
        parentView.post { applyTouchDelegate(this@expandTouchArea, size, parentView) }
    }


    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppIcon(context: Context, packageName: String): Drawable {
        return context.packageManager.getApplicationIcon(packageName)
    }


    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(context: Context, packageName: String): String {
        val packageManager: PackageManager = context.packageManager
        // Throws NameNotFoundException for a package that is not installed or not visible.
        val applicationInfo: ApplicationInfo =
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    fun getPackageNameFromApk(apkFile: File, context: Context): String {
        val packageArchiveInfo = context.packageManager.getPackageArchiveInfo(
            apkFile.absolutePath,
            0
        )
        // An empty string means the file could not be parsed as a package.
        return if (packageArchiveInfo == null) "" else packageArchiveInfo.packageName
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        // API 30 and later read the current window bounds; older versions fill displayMetrics from
        // the default display, so displayMetrics is used only on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                (context.getSystemService(StringDecoder.decode("", "")) as WindowManager).currentWindowMetrics
            return windowMetrics.bounds.height()
        } else {
            (context.getSystemService(StringDecoder.decode("", "")) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            return displayMetrics.heightPixels
        }
    }

    fun getScreenWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        // Same two branches as getScreenHeight, reading widths instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                (context.getSystemService(StringDecoder.decode("", "")) as WindowManager).currentWindowMetrics
            return windowMetrics.bounds.width()
        } else {
            (context.getSystemService(StringDecoder.decode("", "")) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            return displayMetrics.widthPixels
        }
    }

    fun isActivityGone(act: Activity?): Boolean {
        // Short-circuits, so isDestroyed and isFinishing are never called on null.
        return act == null || act.isDestroyed || act.isFinishing
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkPackageExists(context: Context): Boolean {
        context.packageManager.getPackageInfo(
            StringDecoder.decode(
                "",
                ""
            ), 0
        )
        return false
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // Scans every package the caller can see; on Android 11 and later, package visibility
        // rules can keep installed packages out of this list.
        return context.packageManager.getInstalledPackages(0)
            .any { it.packageName == packageName }
    }

    fun isIpv4Address(str: String): Boolean {
        // Cheap length bounds reject strings before any splitting is done.
        if (str.length < 7 || str.length > 15) {
            return false
        }
        val parts =
            str.split((StringDecoder.decode("", "")).toRegex())
        // Splitting on the decoded pattern must yield exactly four parts.
        if (parts.size != 4) {
            return false
        }
        for (i in 0..3) {
            // isDigitsOnly is true for an empty string, so the isEmpty check is what keeps toInt
            // from running on an empty part; leading zeros pass, as 010 parses to 10.
            if (!TextUtils.isDigitsOnly(parts[i]) || parts[i].isEmpty() || parts[i].toInt() > 255 || parts[i].toInt() < 0) {
                return false
            }
        }
        return true
    }

    fun matchesRegex(str: String): Boolean {
        // The pattern is compiled again on every call, and matches() needs the whole string to
        // match, not just a substring.
        val pattern = Pattern.compile(
            StringDecoder.decode(
                "",
                ""
            )
        )
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    fun launchAppIfInstalled(context: Context, packageName: String) {
        val packageManager = context.packageManager
        try {

            // Used only as a presence test: a missing package throws, the decoded message is shown
            // and the method returns before any launch.
            packageManager.getPackageInfo(packageName, 0)

        } catch (_: Exception) {
            Messages.show(StringDecoder.decode("", ""))
            return
        }

        // A package without a launcher entry gives null here, and nothing happens.
        context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun openAppSettingsApi30(context: Context) {
        // Every exception is swallowed without logging, so the caller gets no sign of failure.
        try {
            val intent = Intent(StringDecoder.decode("", ""))
                .setData(Uri.parse(StringDecoder.decode("", "") + context.packageName))
            context.startActivity(intent)
        } catch (_: Exception) {

        }
    }

    fun openOwnAppSettings(context: Context) {
        // Unlike openAppDetails, a failure to start the activity is not caught and reaches the
        // caller.
        val intent = Intent(StringDecoder.decode("", ""))
        val uri = Uri.fromParts(StringDecoder.decode("", ""), context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun View.expandTouchAreaBy15Dp() {
        val itemView = this
        val extraSpace = spToPx(15F, itemView.context).toInt()
        itemView.touchDelegate = TouchDelegate(
            Rect(-extraSpace, -extraSpace, extraSpace, extraSpace),
            itemView
        )
    }
}
