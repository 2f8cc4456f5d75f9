package app.permission

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.b.w.mobile.ui.core.R
import toast.ToastUtils

/**
 * Toast 提示工具类
 *
 * 基于 ToastUtils 封装，提供统一的 Toast 展示能力
 */
object ToastHelper {

    init {
        // 初始化 Toast 配置
        //
        // 作用：全局配置，对后续所有 Toast 生效
        //
        // 配置项：
        // 1. 设置回调
        // 2. 设置 Toast 显示位置
        //    - gravity: 对齐方式（Gravity.TOP = 顶部居中）
        //    - xOffset: X 轴偏移（0 = 水平居中）
        //    - yOffset: Y 轴偏移（取自 dimen 资源）
        ToastUtils.setGravity(
            Gravity.TOP,
            0,
            AppContext.context.resources.getDimension(R.dimen.toast_y_offset).toInt() ,
            0f,
            0f
        )
    }

    /**
     * 显示 Toast（字符串资源）
     *
     * 适用场景：显示固定文本（从 strings.xml 获取）
     *
     * @param str 字符串资源 ID
     */
    fun showTextToast(str: Int) {
        ToastUtils.showResource(str)
    }

    /**
     * 显示 Toast（动态字符串）
     *
     * 适用场景：显示动态文本
     *
     * @param msg 动态字符串
     */
    fun showToast(msg: String?) {
        ToastUtils.showText(msg)
    }

    /**
     * 显示 Toast（自定义布局）
     *
     * 适用场景：需要自定义 Toast 样式
     *
     * 实现方式：
     * 1. 使用原生 Toast API
     * 2. 替换 Toast 的 View 为自定义布局
     * 3. 设置居中显示
     *
     * @param context 上下文
     * @param layoutId 自定义布局资源 ID
     */
    fun showLayoutToast(context: Context, layoutId: Int) {
        // 步骤 1: 创建原生 Toast 对象
        val toast = Toast(context)

        // 步骤 2: 替换 Toast 的 View
        // 作用：使用自定义 XML 布局
        toast.view = LayoutInflater.from(context).inflate(layoutId, null)

        // 步骤 3: 设置显示位置（居中）
        // 参数 0, 0：水平和垂直偏移
        toast.setGravity(Gravity.CENTER, 0, 0)

        // 步骤 4: 显示 Toast
        toast.show()
    }

    /** Values callers pass as the unused target of the `(encrypted, key, target)` forms. */
    const val DEFAULT_MESSAGE = "default"
    const val ERROR_TAG = "error"

    fun show(msg: CharSequence?) = ToastUtils.show(msg)
    fun show(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun showToast(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun log(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun showHint(msg: CharSequence?) = ToastUtils.show(msg)
}
