package app.event

/** Posted when a reward dialog is closed, asking the screens behind it to refresh. */
data class RefreshFlag(val refresh: Boolean)
