package app.wallet

import android.content.Context
import app.permission.AppContext
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WalletWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun widgetIsDeclaredAndBuildsItsLayout() {
        val receivers = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_RECEIVERS).receivers!!
        assertTrue(receivers.any { it.name == WalletWidgetProvider::class.java.name })
        assertEquals(R.layout.wallet_widget, WalletWidgetProvider.buildViews(1, context).layoutId)
    }

    /** The withdraw-item DAO's SQL is hidden (reads as ""): an insert cannot run until it is given. */
    @Test
    fun withdrawItemInsertWaitsForItsHiddenSql() {
        AppContext.setAppContext(context)
        val failure = runCatching {
            runBlocking(Dispatchers.IO) { WithdrawItemDB.dao().insert(WithdrawItem(0, 30, 30, "", 1, 5, true, false, false, false)) }
        }.exceptionOrNull()
        // "Cannot bind argument at index 1 ... The statement has 0 parameters": the insert statement is ""
        assertTrue(failure is IllegalArgumentException)
    }
}
