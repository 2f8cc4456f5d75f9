/*
 * Callback interface whose single method receives a FragmentActivity instance.
 */
package Deee9695Dee

import androidx.fragment.app.FragmentActivity

interface ActivityCallback {
    fun onActivity(activity: FragmentActivity)
}
