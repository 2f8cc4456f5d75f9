package assets

/** This package's name for [app.assets.AssetReader]. */
typealias AssetReader = app.assets.AssetReader
