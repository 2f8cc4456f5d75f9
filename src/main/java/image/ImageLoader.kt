package image

/** This package's name for Coil's image loader. */
typealias ImageLoader = coil.ImageLoader
