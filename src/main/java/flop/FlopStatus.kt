package flop

/**
 * A flop card's animation state: STILLNESS at rest, STANDBY shaking to invite a flip, FLOP to be flipped now (auto
 * flop), RUNNING while it flips.
 */
enum class FlopStatus {
    STILLNESS, STANDBY, FLOP, RUNNING
}
