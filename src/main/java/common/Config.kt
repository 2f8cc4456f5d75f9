package common

/** The config a [app.library.Book], Rack or Shelf holds (they only keep it). */
class Config
