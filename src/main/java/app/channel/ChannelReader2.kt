/*
 * Contract for one channel source, tagged by a type, whose get may return null.
 */
package app.channel

interface ChannelReader2 {
    val type: ReaderType
    fun get(): String?
}
