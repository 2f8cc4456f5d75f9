package app.picker

import androidx.fragment.app.FragmentActivity

/** Picks media for [activity]: [MediaPickerRequest] says what and answers the pick. */
class MediaPicker private constructor(val activity: FragmentActivity) {
    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): MediaPicker = MediaPicker(activity)
    }
}
