package viewmodel

/** This package's name for [media.PrizeWheelViewModel], the one-sound player. */
typealias PrizeWheelViewModel = media.PrizeWheelViewModel
