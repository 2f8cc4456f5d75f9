/*
 * Looks up a string resource by id through the context held by ContextHolder.factory; getString
 * only delegates.
 */
package Deee9695Dee

import app.provider.ContextHolder

object ConfigStrings {

    const val DEFAULT_LIMIT = 10000

    fun getConfigString(configId: Int): String {
        return ContextHolder.factory.get().requireContext().getString(configId)
    }

    fun getString(configId: Int): String = getConfigString(configId)

}
