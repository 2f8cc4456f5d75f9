package text

import app.text2.StringDecoder

/** Log-line steps of the ad reporter. */
object AppBuilders {
    /** Appends the slot id and the hidden text after it (its two parts). */
    @JvmStatic
    fun appendSlot(sb: StringBuilder, slotId: Int, part1: String, part2: String): StringBuilder =
        sb.append(slotId).append(StringDecoder.decode(part1, part2))
}
