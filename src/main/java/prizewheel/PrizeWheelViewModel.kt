package prizewheel

/** This package's name for [media.PrizeWheelViewModel], the one-sound player (the main screen's tab sounds, the withdraw dialog's). */
typealias PrizeWheelViewModel = media.PrizeWheelViewModel
