/*
 * Holds one city's name and a nullable list of area names.
 */
package app.location

data class CityAreas(val cityName: String, val areaList: List<String>?)
