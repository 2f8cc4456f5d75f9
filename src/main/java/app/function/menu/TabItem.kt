/*
 * Bundles a tab's name, text, icon IDs and fragment; only adorn is reassignable.
 */
package app.function.menu

import com.b.w.mobile.ui.core.BaseFragment

data class TabItem(
    val tabFunctionName: String,
    val textResId: Int,
    val normalIconResId: Int,
    val selectedIconResId: Int,
    val fragment: BaseFragment<*>,
    var adorn: BadgeType
)
