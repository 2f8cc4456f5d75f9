package audio

/** This package's name for [media.PrizeWheelViewModel], the one-sound player. */
typealias MusicPlayer = media.PrizeWheelViewModel
