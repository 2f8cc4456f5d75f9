/*
 * A contract for taking a required count; implementations decide what consuming does.
 */
package app.times

interface TimesConsumer {
    fun consume(needTimes: Int)
}
