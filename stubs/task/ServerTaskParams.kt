// Stand-in for the callback type of the maker's guard SDK (see app.guard.Guard): the answer of its launch check.
package task

interface ServerTaskParams {
    fun onSuccess()
    fun onFailure()
}
