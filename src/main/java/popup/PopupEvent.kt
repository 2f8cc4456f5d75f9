package popup

/** Asks the screen on top to show the app's top notification popup (observed by the C wallet). */
class PopupEvent
