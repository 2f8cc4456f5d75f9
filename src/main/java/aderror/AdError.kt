package aderror

/** This package's name for the ad layer's error [ads.error.ApiError]. */
typealias AdError = ads.error.ApiError
