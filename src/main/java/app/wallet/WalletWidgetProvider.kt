/*
 * Home-screen widget provider that logs each lifecycle callback and fills every widget with one
 * shared layout. Both the system update callback and a broadcast with a matching action lead to
 * buildViews. buildViews makes a tap on the root view launch an activity by implicit action and
 * sets one integer property on the content view to 0. refreshWidgets sits in the companion object,
 * so it can run without a provider instance.
 */
package app.wallet

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import app.text2.StringDecoder

import com.b.w.mobile.ui.core.R

class WalletWidgetProvider : AppWidgetProvider() {

  /**
   * Log tag shared by every callback in this provider, decoded once per provider instance.
   */
  val tag = StringDecoder.decode("", "")

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle
  ) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    Log.i(tag, "$appWidgetId${StringDecoder.decode("", "")}")
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    super.onDeleted(context, appWidgetIds)
    appWidgetIds.forEach { appWidgetId ->
      Log.i(tag, "$appWidgetId${StringDecoder.decode("", "")}")
    }
  }

  override fun onDisabled(context: Context) {
    super.onDisabled(context)
    Log.i(tag, StringDecoder.decode("", ""))
  }

  override fun onEnabled(context: Context) {
    super.onEnabled(context)
    Log.i(tag, StringDecoder.decode("", ""))
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    Log.i(tag, StringDecoder.decode("", ""))
    // Only a broadcast whose action equals the decoded string forces a refresh; a null intent
    // yields a null action, so the check is false rather than throwing.
    if (StringDecoder.decode("", "") == intent?.action) {
      val bundle = intent.extras
      // Logs the extras count, or the text null when the intent carries no extras.
      Log.i(
        tag, "${StringDecoder.decode("", "")}" +
          "${if (bundle != null) bundle.size() else null}"
      )
      refreshWidgets(context)
    }
    // The base class still dispatches standard widget actions, such as updates, after the custom
    // check.
    super.onReceive(context, intent)
  }

  override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    Log.i(tag, StringDecoder.decode("", ""))

    // A null manager or id array is skipped silently through the safe calls.
    appWidgetIds?.forEach { appWidgetId ->
      appWidgetManager?.updateAppWidget(appWidgetId, buildViews(appWidgetId, context))
    }
  }

  companion object {

    // Rebuilds the views of every placed instance of this widget.
    fun refreshWidgets(context: Context?) {
      val appWidgetManager = AppWidgetManager.getInstance(context)
      // Throws NullPointerException when context is null.
      val componentName = ComponentName(context!!, WalletWidgetProvider::class.java)
      val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
      appWidgetIds?.forEach { appWidgetId ->
        appWidgetManager.updateAppWidget(componentName, buildViews(appWidgetId, context))
      }
    }

    fun buildViews(appWidgetId: Int, context: Context?): RemoteViews {
      // Request code 0 with an identical intent yields the same PendingIntent for every widget;
      // FLAG_IMMUTABLE states the mutability that recent Android versions require.
      val clickIntent = PendingIntent.getActivity(
        context,
        0,
        Intent("${context?.packageName}${StringDecoder.decode("", "")}"),
        PendingIntent.FLAG_IMMUTABLE
      )

      val remoteViews = RemoteViews(context?.packageName, R.layout.wallet_widget).apply {
        setOnClickPendingIntent(R.id.wallet_widget_root, clickIntent)
        // Invokes the layout method named by the decoded string on the content view with argument
        // 0.
        setInt(R.id.wallet_widget_content, StringDecoder.decode("", ""), 0)
      }

      return remoteViews
    }
  }
}
