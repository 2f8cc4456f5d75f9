// Stand-in for the ad actions of the maker's in-house report SDK (AdManager2), which is not published; each
// action's code (the report's acttype) follows an ad's life: load, loaded, show, click, close.
package adaction

enum class AdActionType(val typeCode: Int) {
    LOAD(1),
    LOADED(2),
    SHOW(3),
    CLICK(4),
    CLOSE(5)
}
