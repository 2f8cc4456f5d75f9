package app.callback

/** The answer of a picker: the picked items, or cancelled. */
interface OnResultListener<T> {
    fun onCancel()

    fun onResult(result: ArrayList<T>?)
}
