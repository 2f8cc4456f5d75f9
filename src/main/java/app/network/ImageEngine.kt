package app.network

/** The app's image engine for the picture picker's thumbnails (the platform's picker draws its own). */
class ImageEngine : com.luck.picture.lib.engine.ImageEngine
