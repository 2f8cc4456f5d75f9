// Stand-in for the maker's in-house SDK's parameter source (handed to AdManager2.init): the extra request
// parameters and options the SDK would send.
package app.guard

interface ParamProvider {
    fun params(): MutableMap<String, Any>
    fun newOptions(): MutableMap<String, Any>
}
