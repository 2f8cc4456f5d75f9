package ZenteTia

// State of a single level: its number, status and whether it carries a reward.
data class LevelItem(
    val levelInt: Int,
    val levelStatus: CellStatus,
    val reward: Boolean
)
