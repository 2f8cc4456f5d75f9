package flop

/**
 * A flop card's animation state (the card adapter names it AdLoader, the fragment FlopStatus): STILLNESS at rest,
 * STANDBY shaking to invite a flip, FLOP to be flipped now (auto flop), RUNNING while it flips.
 */
enum class AdLoader {
    STILLNESS, STANDBY, FLOP, RUNNING
}

typealias FlopStatus = AdLoader
