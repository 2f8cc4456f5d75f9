// Stand-in for the maker's in-house report/guard SDK (AdManager2), which is not published: its calls do nothing.
// Only the members the compiled code calls so far.
package app.guard

class AdManager2 private constructor() {
    fun load() {}
    fun check() {}

    companion object {
        private val instance = AdManager2()

        @JvmStatic
        fun getInstance(): AdManager2 = instance

        @JvmStatic
        fun guardState(): AdManager2 = instance
    }
}
