package app.function.menu

<<<<<<< HEAD
/** The badge a main-screen tab shows over its icon. */
enum class BadgeType {
    HOT,
    NEW,
    NORMAL
=======
/** The badge on a main-screen tab (TabItem.adorn): none, "hot" or "new". */
enum class BadgeType {
    HOT, NEW, NORMAL
>>>>>>> home
}
