package ui

/** This package's name for [statusbar.StatusBarHelper]. */
typealias StatusBarHelper = statusbar.StatusBarHelper
