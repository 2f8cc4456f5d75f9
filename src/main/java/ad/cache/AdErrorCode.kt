/*
 * Declares a source-only marker annotation for parameters, fields and functions, with six integer
 * constants running from 100 to 600 in steps of 100.
 */
package ad.cache

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class AdErrorCode {
    companion object {
        const val CODE_100: Int = 100
        const val CODE_200: Int = 200
        const val CODE_300: Int = 300
        const val CODE_400: Int = 400
        const val CODE_500: Int = 500
        const val CODE_600: Int = 600
    }
}
