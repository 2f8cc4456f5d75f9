/*
 * Each call builds a new empty mutable map, so callers never share one.
 */
package app.text2

import app.guard.ParamProvider

// Supplies empty parameter maps
class OptionsProvider : ParamProvider {
    override fun params() = mutableMapOf<String, Any>()
    override fun newOptions() = mutableMapOf<String, Any>()
}
