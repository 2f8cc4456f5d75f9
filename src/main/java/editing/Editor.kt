package editing

/** The editor a [app.library.Book], Rack or Shelf holds (they only keep it). */
class Editor
