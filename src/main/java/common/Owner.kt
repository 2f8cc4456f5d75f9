package common

/** The owner a [app.library.Book], Rack or Shelf holds (they only keep it). */
class Owner
