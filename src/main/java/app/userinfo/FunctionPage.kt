/*
 * Page lifecycle hooks: onOpen and onClose default to no-ops, so implementers only have to define
 * onEnable and onDisable.
 */
package app.userinfo

/**
 *
 * 当页面添加的时候会回调onOpen ，但是实际在页面展现的时候回调onEnable ，离开页面的时候，回调onDisable
 */
interface FunctionPage {
    fun onOpen() {}
    fun onClose() {}
    fun onEnable()
    fun onDisable()

}
