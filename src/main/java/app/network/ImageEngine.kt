package app.network

/** The app's image engine for the picture picker's thumbnails: [NetworkImageLoader] (over Coil). */
typealias ImageEngine = NetworkImageLoader
