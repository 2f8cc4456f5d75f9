/*
 * Reports a loaded list of T, or an error code with optional message.
 */
package ad.text

interface ListLoadCallback<T> {
    fun onSuccess(dataList: List<T>)
    fun onError(errorCode: Int, message: String?)
}
