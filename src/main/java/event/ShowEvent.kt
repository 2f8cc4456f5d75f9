package event

/**
 * A task reward dialog closed (posted as CalmeTo.NoviceState, saying whether it was the novice one): the home then
 * shows the novice reward dialog.
 */
typealias ShowEvent = CalmeTo.NoviceState
