package app.function.menu

/** The badge on a main-screen tab (TabItem.adorn): none, "hot" or "new". */
enum class BadgeType {
    HOT, NEW, NORMAL
}
