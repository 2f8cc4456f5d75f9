package popup

import android.app.Activity
import com.b.w.mobile.ui.core.wallet.TopNotificationPopup

/** Shows the top notification popup prepared for the app on [activity] for a [PopupEvent], then runs [onShown]. */
object PopupHandler {
    fun handle(activity: Activity, event: PopupEvent, onShown: (() -> Unit)?) {
        TopNotificationPopup.showExisting(activity)
        onShown?.invoke()
    }
}
