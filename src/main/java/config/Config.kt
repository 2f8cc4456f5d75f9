/*
 * Holds one process-wide mutable switch, which is off until code sets it.
 */
package config

object Config {
    var enabled: Boolean = false
}
