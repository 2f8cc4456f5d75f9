/*
 * An immutable value that holds one function entry's alias, resource ids, texts and background
 * colour.
 */
package app.ads2

data class FunctionItem(
    val funcAlias: String,
    val funcIconRes: Int,
    val funcAdornRes: Int,
    val funcTitle: String,
    val funcDesc: String,
    val bgColor: Int
)
