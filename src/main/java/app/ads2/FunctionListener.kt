package app.ads2

fun interface FunctionListener {
    /**
     * 选中某项功能时回调
     *
     * @param funcAlias 功能别名
     */
    fun onFunctionSelected(funcAlias: String)
}
