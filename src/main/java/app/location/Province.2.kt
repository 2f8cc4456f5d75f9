package app.location

// ساختار برای استان‌ها و شهرها
data class Province(
    val provinceName: String,
    val cityList: List<CityAreas?>?
)
