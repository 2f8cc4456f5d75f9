package sound

/** Another name of [SoundManager]. */
typealias SoundPlayer = SoundManager
