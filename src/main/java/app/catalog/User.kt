/*
 * Holds one user's mutable fields, defaulting to empty text and zero cash.
 */
package app.catalog

data class User(
	var name: String = "",
	var avatar: String = "",
	var cash: Long = 0,
	var time: String = ""
)
