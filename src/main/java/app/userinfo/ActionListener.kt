/*
 * Single-method callback; implementers define onAction, which takes no arguments and returns
 * nothing.
 */
package app.userinfo

interface ActionListener {
    fun onAction()
}
