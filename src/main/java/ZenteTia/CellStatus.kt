package ZenteTia

// State of a level in the level strip: solved, the one being played, or still ahead.
enum class CellStatus {
    ANSWERED,
    CURRENT,
    UNANSWERED
}
