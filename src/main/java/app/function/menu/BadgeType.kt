package app.function.menu

/** The badge a main-screen tab shows over its icon. */
enum class BadgeType {
    HOT,
    NEW,
    NORMAL
}
