/*
 * Pairs a nullable list of users with nullable totals, both set by default.
 */
package app.catalog

data class UserPage(
    var users: ArrayList<User?>? = arrayListOf(),
    var totalData: TotalData? = TotalData(8, 128)
)
