package app.audio

/** This package's name for [sound.SoundManager]. */
typealias SoundManager = sound.SoundManager
