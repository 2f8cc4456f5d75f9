/*
 * Shows a banner popup at the top of an activity's window with a logo, an optional picture, a
 * title and a description, and hides it after five seconds. The companion keeps at most one live
 * instance, and each builder dismisses the previous one before making a new one. create only fills
 * the views, so showExisting must follow it to display the banner. showFromHost fills and shows in
 * one step on the activity that ActivityTracker reports. dismiss cancels the instance's pending
 * timers and clears the shared reference.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.b.w.mobile.ui.core.R
import common.ActivityTracker
import Deee9695Dee.PopupHelper

class TopNotificationPopup(context: Context) {
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Not focusable, so the activity underneath keeps input focus while the banner is up.
     */
    private var popup: PopupHelper? = PopupHelper(context, -1, -1, R.layout.popup_top_notification).apply {
        this.popupWindow?.isFocusable = false
        this.popupWindow?.isOutsideTouchable = false
        this.popupWindow?.animationStyle = R.style.TopNotificationAnimation
    }

    /**
     * These lookups use !!, so construction throws if the layout lacks any of these ids.
     */
    private var contentView: View = popup?.contentView?.findViewById(R.id.layout_notification)!!
    private var logoView: ImageView = popup?.contentView?.findViewById(R.id.iv_logo)!!
    private var picView: ImageView = popup?.contentView?.findViewById(R.id.iv_picture)!!
    private var titleView: TextView = popup?.contentView?.findViewById(R.id.tv_title)!!
    private var descView: TextView = popup?.contentView?.findViewById(R.id.tv_description)!!

    companion object {
        private var instance: TopNotificationPopup? = null

        fun create(
            activity: Activity,
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?,
        ) {
            if (activity.isFinishing) return
            // Dismissing first cancels the old banner's timers, so its five-second dismiss cannot
            // later clear the new instance.
            instance?.dismiss()
            instance = TopNotificationPopup(activity)
            instance?.apply {
                if (popup == null) {
                    dismiss()
                    return
                }
                setClickListener(clickListener)
                setLogo(logoResId)
                setPicture(picResId)
                setTitle(titleResId)
                setDescription(descResId)
            }
        }

        fun showExisting(activity: Activity) {
            instance?.show(activity)
        }

        fun showFromHost(
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?,
        ) {
            val activity = ActivityTracker.getInstance().currentActivity
            // currentActivity is null when the tracker has no current activity, and then nothing
            // is shown.
            if (activity == null || activity.isFinishing) return
            instance?.dismiss()
            instance = TopNotificationPopup(activity)
            instance?.apply {
                if (popup == null) {
                    dismiss()
                    return
                }
                setClickListener(clickListener)
                setLogo(logoResId)
                setPicture(picResId)
                setTitle(titleResId)
                setDescription(descResId)
                show(activity)
            }
        }

        /**
         * Drops the reference without hiding the popup or cancelling its timers.
         */
        fun clearInstance() {
            instance = null
        }
    }

    fun dismiss() {
        popup?.dismiss()
        // The handler belongs to this instance, so clearing it removes only this banner's pending
        // retry and auto-dismiss.
        handler?.removeCallbacksAndMessages(null)
        instance = null
    }

    fun setLogo(logo: Int) {
        // A zero id keeps the logo image set in the layout.
        if (logo != 0) logoView.setImageResource(logo)
    }

    fun setPicture(pic: Int) {
        // A zero id hides the picture; each builder makes a fresh instance, so this is never
        // undone on a reused one.
        if (pic == 0) {
            picView.visibility = View.GONE
        } else {
            picView.setImageResource(pic)
        }
    }

    fun setTitle(titleRes: Int) {
        titleView.text = contentView.context?.getString(titleRes)
    }

    fun setDescription(descRes: Int) {
        descView.text = contentView.context?.getString(descRes)
    }

    fun setClickListener(onClick: View.OnClickListener?) {
        contentView?.setOnClickListener(onClick)
    }

    /**
     * The five-second dismiss is posted even when the single retry later finds the window still
     * unattached and shows nothing.
     */
    fun show(activity: Activity) {
        val anchor = activity.window.decorView
        if (anchor.windowToken == null) {
            // The decor view is not attached yet, so try once more shortly after
            handler?.postDelayed({ showIfAttached(anchor, activity) }, 200L)
        } else {
            popup?.showAtTop(anchor, 0, 0)
        }
        // Hide the popup automatically after five seconds
        handler?.postDelayed({ dismiss() }, 5_000L)
    }

    fun showAtView(anchor: View, activity: Activity) {
        // Shows only when the anchor is attached and the activity is alive, with no retry and no
        // auto-dismiss timer.
        if (anchor.windowToken != null && !activity.isFinishing) {
            popup?.showAtTop(anchor, 0, 0)
        }
    }

    fun showIfAttached(anchor: View, activity: Activity) {
        // Runs once as the delayed retry from show and checks both conditions again; if either
        // still fails, the banner is not shown.
        if (anchor.windowToken != null && !activity.isFinishing) {
            popup?.showAtTop(anchor, 0, 0)
        }
    }
}
