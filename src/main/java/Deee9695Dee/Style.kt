package Deee9695Dee

data class Style(
    val alias: String?,
    val iconUrl: String?,
    val interval: Int?,
    val weight: Int?,
    val target: String?,
    val scene: List<String>?,
    val titleList: List<String>?,
    val contentList: List<String>?
) {
    /** The style's key: its name. */
    val key: String? get() = alias
}

/** The codec's name for a recall style. */
typealias PromoSlot = Style
