package app.catalog

/** One entry of [AmountSplitter.CATALOG]: two texts, as its callers build it. */
data class CatalogItem(
    val name: String,
    val avatar: String
)
