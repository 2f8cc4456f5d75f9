package shortcut

/** Told which launcher shortcut opened the app. */
interface ShortcutClickListener {
    fun onShortcutClick(id: String?)
}
