/*
 * Tracks runtime permission state by combining three sources: the platform's grant check, whether
 * the platform would show a request rationale, and boolean flags kept in PreferenceStore that
 * record a request was already made. The mark methods set those flags and the was methods read
 * them. The shouldPrompt methods combine all three sources to find when the system will no longer
 * show a request, so showPermissionDialog can send the user to the app's settings instead. Callers
 * should call the matching mark method when they request a permission; until they do, the matching
 * shouldPrompt method stays false.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.settings.SettingsNavigator
import app.storage.PreferenceStore
import app.text2.Separators
import com.b.w.mobile.ui.core.R

object PermissionHelper {

    /**
     * Preference keys for the four prompted flags, computed once when the object initialises, so
     * every later read and write uses the same key.
     */
    @JvmField
    val firstKey =
        Separators.decode("", "")
    @JvmField
    val secondKey =
        Separators.decode("", "")
    @JvmField
    val thirdKey =
        Separators.decode("", "")
    @JvmField
    val fourthKey =
        Separators.decode("", "")


    /**
     * Defaults to false, so a fresh install or cleared preferences reads as never prompted; the
     * other was methods follow the same rule with their own key.
     */
    fun wasFirstPrompted(): Boolean =
        PreferenceStore.getInstance().getBoolean(firstKey, false)

    fun wasSecondPrompted(): Boolean =
        PreferenceStore.getInstance().getBoolean(secondKey, false)

    fun wasThirdPrompted(): Boolean =
        PreferenceStore.getInstance().getBoolean(thirdKey, false)

    fun wasFourthPrompted(): Boolean =
        PreferenceStore.getInstance().getBoolean(fourthKey, false)

    fun hasFirstPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Separators.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED

    fun hasThirdPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Separators.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Separators.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * True if either permission is granted; the second check runs only when the first fails,
     * because || short-circuits.
     */
    fun hasAnyPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Separators.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    Separators.decode("", "")
                ) == PackageManager.PERMISSION_GRANTED

    // From Android 10 on this check is treated as granted.
    fun isLegacyGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Separators.decode("", "")
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * True when shouldPromptFirst or shouldPromptFourth holds; the third permission plays no part
     * here.
     */
    fun shouldPrompt(activity: Activity): Boolean {
        return shouldPromptFirst(activity) || shouldPromptFourth(activity)
    }

    // Permission missing, no rationale to show, and it was already requested once.
    fun shouldPromptFirst(activity: Activity): Boolean {
        val secondPromptEnough = isFourthRationaleShown(activity)
        // The stored flag separates the two cases where the platform shows no rationale: never
        // asked yet, which gives no prompt, and asked before then refused, which gives a prompt.
        // Example: not granted, no rationale, flag true gives true.
        return !hasFirstPermission(activity) && !secondPromptEnough && wasFirstPrompted()
    }

    fun shouldPromptThird(activity: Activity): Boolean {
        val secondPromptEnough = isSecondRationaleShown(activity)
        // Same three-part rule as above, using the third permission's grant check and stored flag.
        return !hasThirdPermission(activity) && !secondPromptEnough && wasThirdPrompted()
    }

    fun shouldPromptFourth(activity: Activity): Boolean {
        val secondPromptEnough = isFourthRationaleShown(activity)
        // Because isLegacyGranted is true from Android 10 on, this is always false on those
        // versions whatever the flag holds.
        return !isLegacyGranted(activity) && !secondPromptEnough && wasFourthPrompted()
    }

    /**
     * Sets both flags together, so a single call makes both shouldPromptFirst and
     * shouldPromptFourth eligible.
     */
    fun markFirstAndFourthPrompted() {
        markFirstPrompted()
        markFourthPrompted()
    }

    fun markFirstPrompted() {
        // Only true is ever written here, so once set the flag stays set until preferences are
        // cleared.
        PreferenceStore.getInstance().putBoolean(firstKey, true)
    }

    fun markSecondPrompted() {
        PreferenceStore.getInstance().putBoolean(secondKey, true)
    }

    fun markThirdPrompted() {
        PreferenceStore.getInstance().putBoolean(thirdKey, true)

    }

    fun markFourthPrompted() {
        PreferenceStore.getInstance().putBoolean(fourthKey, true)
    }

    fun isFirstRationaleShown(activity: Activity): Boolean {
        // The platform answers false both before the first request and after the user blocks
        // further requests, which is why the shouldPrompt methods pair this with stored flags.
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Separators.decode("", "")
        )
    }

    fun isSecondRationaleShown(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Separators.decode("", "")
        )
    }

    fun isThirdRationaleShown(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Separators.decode("", "")
        )
    }

    fun isFourthRationaleShown(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Separators.decode("", "")
        )
    }

    /**
     * Builds and shows a dialog titled with perm, with a message from permission_dialog_message
     * formatted with perm. Showing it needs a context that can hold windows, such as an Activity.
     */
    fun showPermissionDialog(context: Context, perm: String) {
        val dialog = AlertDialog.Builder(
            context,
            android.R.style.Theme_Material_Dialog
        )
            .setTitle(perm)
            .setMessage(
                context.resources.getString(
                    R.string.permission_dialog_message,
                    perm
                )
            )
            .setPositiveButton(Separators.decode("", ""), object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Uses the context captured when the dialog was built, so the listener keeps a
                    // reference to it.
                    SettingsNavigator.openOwnAppSettings(context)
                }
            })
            .setNegativeButton(Separators.decode("", ""), object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The interface types dialog as nullable, hence the safe call.
                    dialog?.dismiss()
                }
            })
            .create()
        // show returns at once; button presses are handled later through the listeners above.
        dialog.show()
    }

}
