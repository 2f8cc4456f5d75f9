/*
 * Holds the main screen's tab list as a StateFlow and fills it from tab ids chosen by the app
 * mode. loadTabs runs a guard check, picks a list of ids from the AppFlags mode flags, and
 * publishes the items that FunctionRegistry builds from them. Anyone collecting tabsState then
 * receives the new list.
 */
package neo.android.ctscroge.tjb.main

import android.app.Application
import guard.GuardManager
import app.detect.AppFlags
import app.text2.StringDecoder
import app.function.menu.FunctionRegistry
import app.function.menu.TabItem
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivityViewModel(application: Application) : BaseViewModel(application) {
    val tabs = MutableStateFlow<List<TabItem>>(emptyList())

    /**
     * tabsState is the same mutable flow object as tabs, not a read-only view. A write through
     * either name reaches the same collectors.
     */
    val tabsState: MutableStateFlow<List<TabItem>> = tabs

    fun loadTabs() {
        GuardManager.getInstance().check()
        // Without full mode the list has four ids. With full mode plus lite mode it also has four,
        // and with full mode but not lite mode it has five. The second guard check runs only in
        // the full-mode branch.
        val tabIds = if (AppFlags.isFullMode()) {
            GuardManager.getInstance().check()
            if (AppFlags.isLiteMode()) {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } else {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        } else {
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        // Assigning value replaces the whole list. StateFlow emits nothing if the new list equals
        // the current one.
        tabs.value = FunctionRegistry.createItems(tabIds)
    }
}
