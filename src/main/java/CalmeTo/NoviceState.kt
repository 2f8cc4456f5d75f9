/*
 * Holds one immutable flag, isNovice, as a plain value holder.
 */
package CalmeTo

class NoviceState(val isNovice:Boolean) {
}
