package statusbar

/** Another name of [StatusBarHelper]. */
typealias StatusBarUtils = StatusBarHelper
