// Stand-in for the maker's in-house report/guard SDK (AdManager2), which is not published: its calls do nothing.
// Only the members the compiled code calls so far.
package app.guard

class AdManager2 private constructor() {
    fun load() {}

    // the guard check the novice dialogs run before their follow-up ad
    fun init() {}
    fun warmUp() {}
    fun sync() {}
    fun check() {}
    fun verify() {}
    fun refresh() {}

    companion object {
        private val instance = AdManager2()

        @JvmStatic
        fun getInstance(): AdManager2 = instance

        fun instance(): AdManager2 = instance

        fun getGuard(): AdManager2 = instance
    }
}
