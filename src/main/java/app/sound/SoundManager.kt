package app.sound

/** This package's name for [sound.SoundManager]. */
typealias SoundManager = sound.SoundManager
