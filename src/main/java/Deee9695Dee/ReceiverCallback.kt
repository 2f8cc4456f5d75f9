/*
 * Single-method callback for a received Intent, which a Kotlin lambda can implement.
 */
package Deee9695Dee

import android.content.Context
import android.content.Intent

fun interface ReceiverCallback {

    fun onReceive(context: Context, intent: Intent)

}
