package app.permission

import app.text2.StringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Formatter
import kotlin.math.log10
import kotlin.math.pow

// ==================== 时间常量部分 ====================

/**
 * 一天的毫秒数常量
 *
 * 【计算公式】
 * - 1天 = 24小时 × 60分钟 × 60秒 × 1000毫秒 = 86,400,000毫秒
 */
const val MILLIS_PER_DAY: Long = 24 * 60 * 60 * 1000

// ==================== 扩展函数部分 ====================

/**
 * Double 类型的舍入扩展函数
 *
 * 【设计目的】
 * - 按指定位数和舍入模式处理 Double 的小数部分
 *
 * 【注意事项】
 * - 使用 DecimalFormat 进行格式化，可能影响精度
 *
 * @param roundDown 格式串中追加的 # 个数
 * @param roundingMode 舍入模式，默认为 FLOOR（向下取整）
 *   - RoundingMode.UP: 远离零方向舍入（向上取整）
 *   - RoundingMode.FLOOR: 向负无穷方向舍入（向下取整，默认）
 *   - RoundingMode.HALF_UP: 四舍五入
 *   - RoundingMode.HALF_DOWN: 五舍六入
 *   - RoundingMode.DOWN: 向零方向舍入（直接截断）
 * @return 舍入后的值
 */
fun Double.roundDouble(
    roundDown: Int,
    roundingMode: RoundingMode = RoundingMode.FLOOR,
): Double {
    // 动态生成格式字符串：根据 roundDown 参数追加对应数量的 # 号
    var times = StringDecoder.decode("", "")
    for (i in 1..roundDown) {
        times += "#"
    }
    val df = DecimalFormat(times)
    df.roundingMode = roundingMode
    val countD = df.format(this)
    return countD.toDouble()
}

/**
 * Float 类型的舍入扩展函数
 *
 * 【设计目的】
 * - 按指定位数和舍入模式处理 Float 的小数部分
 *
 * 【注意事项】
 * - Float 精度约6-7位有效数字，超过精度会出现误差
 *
 * @param roundDown 格式串中追加的 # 个数
 * @param roundingMode 舍入模式，默认为 FLOOR（向下取整）
 *   - RoundingMode.UP: 远离零方向舍入（向上取整）
 *   - RoundingMode.FLOOR: 向负无穷方向舍入（向下取整，默认）
 *   - RoundingMode.HALF_UP: 四舍五入
 *   - RoundingMode.HALF_DOWN: 五舍六入
 *   - RoundingMode.DOWN: 向零方向舍入（直接截断）
 * @return 舍入后的值
 */
fun Float.roundFloat(
    roundDown: Int,
    roundingMode: RoundingMode = RoundingMode.FLOOR,
): Float {
    var times = StringDecoder.decode("", "")
    for (i in 1..roundDown) {
        times += "#"
    }
    val df = DecimalFormat(times)
    df.roundingMode = roundingMode
    val countF = df.format(this)
    return countF.toFloat()
}

// ==================== 格式化函数部分 ====================

/**
 * 百分比格式化函数（Int）
 *
 * 【设计目的】
 * - 将整数乘以 0.01 后按预设格式输出
 *
 * @return 格式化后的字符串
 */
fun Int.formatPercent(): String = Formatter().format(StringDecoder.decode("", ""), 0.01f * this).toString()

fun Long.formatPercent(): String = Formatter().format(StringDecoder.decode("", ""), 0.01f * this).toString()

/**
 * 浮点数格式化函数
 *
 * 【设计目的】
 * - 将浮点数按预设格式输出
 *
 * @return 格式化后的浮点数字符串
 */
fun Float.formatFloat(): String = String.format(StringDecoder.decode("", ""), this)

/**
 * 双精度浮点数格式化函数
 *
 * 【设计目的】
 * - 将双精度浮点数按预设格式输出
 *
 * @return 格式化后的双精度浮点数字符串
 */
fun Double.formatDouble(): String = Formatter().format(StringDecoder.decode("", ""), this).toString()

/**
 * 判断 Float 是否带有小数部分
 *
 * @return true 表示对 1 取余不为 0
 */
fun Float.hasDecimal(): Boolean = this % 1 != 0f

/**
 * 判断字符串是否完整匹配预设的正则表达式
 *
 * @return true 表示匹配
 */
fun String.matchesPattern(): Boolean = Regex(StringDecoder.decode("", "")).matches(this)

/**
 * 文件大小格式化扩展函数
 *
 * 【设计目的】
 * - 将文件大小（字节）转换为合适的单位显示
 *
 * 【算法说明】
 * - 使用以 1024 为底的对数计算应该使用哪个单位
 * - 例如：1536 字节 → 下标 1
 *
 * @return 格式化后的文件大小字符串（数值 + 单位）
 */
fun Long.formatFileSize(): String {
    // 边界处理：文件大小为0或负数
    if (this <= 0) return StringDecoder.decode("", "")

    // 文件大小单位数组
    val units = arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))

    // 计算应该使用哪个单位
    // 公式：index = log10(size) / log10(1024)
    // 例如：1536 字节 → log10(1536)/log10(1024) ≈ 1.06 → index = 1
    val index = (log10(this.toDouble()) / log10(1024.0)).toInt()

    // 格式化输出
    // 公式：size / (1024^index)
    return String.format(
        StringDecoder.decode("", ""),
        this / 1024.0.pow(index),
        units[index]
    )
}
