/*
 * Single-method text sink; callers may omit content, which then arrives as null.
 */
package Deee9695Dee

interface ContentSink {
    fun accept(content: String? = null)
}
