package audio

/** This package's name for the app's short-sound player. */
typealias SoundEffects = sound.SoundManager
