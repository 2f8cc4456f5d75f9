/*
 * Wraps a nullable list of PoiInfo items.
 */
package app.location

data class ItemList(val dataList: List<PoiInfo>?)
