/*
 * Holds a nullable name and time; both are reassignable after construction.
 */
package app.decision

data class Decision(
    var decisionName: String?,
    var decisionTime: Long?
)
