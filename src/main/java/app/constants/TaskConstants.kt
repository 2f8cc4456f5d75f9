/*
 * Holds twenty-nine string constants, each produced once by StringDecoder.decode while the object
 * is initialized and then reused for the life of the process.
 */
package app.constants

import app.text2.StringDecoder

/**
 * Touching any one constant, from Kotlin or Java, initializes the whole object, so all twenty-nine
 * decode calls run then, in declaration order. If one throws, the JVM reports an
 * ExceptionInInitializerError and later accesses to the object fail with NoClassDefFoundError.
 */
object TaskConstants {
    @JvmField
    val textConstant01: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant02: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant03: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant04: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant05: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant06: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant07: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant08: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant09: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant10: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant11: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant12: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant13: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant14: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant15: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant16: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant17: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant18: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant19: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant20: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant21: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant22: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant23: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant24: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant25: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant26: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant27: String = StringDecoder.decode("", "")
    @JvmField
    val textConstant28: String = StringDecoder.decode("", "")
    /**
     * Like the rest, the last constant is a plain val, so its value cannot be reassigned after
     * initialization.
     */
    @JvmField
    val textConstant29: String = StringDecoder.decode("", "")
}
