package Deee9695Dee

data class StyleGroup(
   val interval: Int,
   val styles: List<Style?>?
) {
    /** The recall config's one interval: how often the poll runs, and the least time between two recalls. */
    val intervalSeconds: Int get() = interval
    val cooldownSeconds: Int get() = interval
}

/** The names the settings and the codec give the recall config. */
typealias RecallNotificationConfig = StyleGroup
typealias StyleCatalog = StyleGroup
