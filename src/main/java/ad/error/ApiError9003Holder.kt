package ad.error

typealias ApiError9003Holder = ads.error.ApiError9003
