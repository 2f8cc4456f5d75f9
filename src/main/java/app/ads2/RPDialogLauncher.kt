/*
 * Gives two more entry points to showRpDialog, each passing all seven arguments through unchanged
 * and in the same order.
 */
package app.ads2

import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.dialog.BaseRPDialog

/** [showRpDialog] under the launcher names callers use. */
object RPDialogLauncher {
    fun show(
        string1: String, string2: String, fragmentManager: FragmentManager, string3: String, string4: String,
        dialog: BaseRPDialog<*>, fragmentManager1: FragmentManager
    ) = showRpDialog(string1, string2, fragmentManager, string3, string4, dialog, fragmentManager1)

    /**
     * launch goes through show, so both names reach showRpDialog with identical arguments.
     */
    fun launch(
        string1: String, string2: String, fragmentManager: FragmentManager, string3: String, string4: String,
        dialog: BaseRPDialog<*>, fragmentManager1: FragmentManager
    ) = show(string1, string2, fragmentManager, string3, string4, dialog, fragmentManager1)
}
