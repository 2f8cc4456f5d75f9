package app.location

// ساختار برای استان‌ها و شهرها
data class AreaProvince(
    val provinceName: String,
    val cityList: List<CityAreas?>?
)
