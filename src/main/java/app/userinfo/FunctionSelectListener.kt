/*
 * Callback that receives the integer code of the selected function.
 */
package app.userinfo

/**
 * 响应功能点击的事件回调
 */
interface FunctionSelectListener {
    fun onFunctionSelected(functionCode: Int)
}
