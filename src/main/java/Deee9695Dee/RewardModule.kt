/*
 * Contract that builds a Coil ImageLoader from a Context and handles application create and
 * terminate.
 */
package Deee9695Dee

import android.app.Application
import android.content.Context
import coil.ImageLoader

interface RewardModule {
    fun createConfig(context: Context): ImageLoader
    fun onCreate(application: Application)
    fun onTerminate(application: Application)
}
