package Deee9695Dee

// 지도 앱 키
data class MapAppKey(val mapAppKey: String)
