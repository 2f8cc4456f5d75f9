/*
 * Holds integer event codes as compile-time constants, grouped by number range: 1010 to 1026 for
 * user actions, 1030 to 1042 for payment and sync phases, 2000 to 2006 for session and app
 * lifecycle, and 2100 for custom events.
 */
package ad.strategy

object EventCodes {
    const val CODE_PURCHASE = 1010
    const val CODE_ERROR = 1011
    const val CODE_LOGIN = 1012
    const val CODE_SHARE = 1013
    const val CODE_SEARCH = 1014
    
    const val CODE_CLICK = 1020
    const val CODE_VIEW = 1021
    const val CODE_SIGNUP = 1022
    const val CODE_CART = 1023
    const val CODE_REFUND = 1024
    const val CODE_EVENT = 1025
    const val CODE_PARAMS = 1026

    /**
     * Each start code is followed by its end code, one higher: 1030 then 1031.
     */
    const val CODE_PAYMENT_START = 1030
    const val CODE_PAYMENT_END   = 1031

    /**
     * Sync adds a failure code, 1042, right after its end code.
     */
    const val CODE_SYNC_START  = 1040
    const val CODE_SYNC_END    = 1041
    const val CODE_SYNC_FAILED = 1042

    const val CODE_SESSION_START  = 2000
    const val CODE_SESSION_STOP   = 2001
    const val CODE_SESSION_PAUSE  = 2002
    const val CODE_SESSION_RESUME = 2003
    const val CODE_APP_OPEN       = 2004
    const val CODE_SESSION_EXPIRE = 2005
    const val CODE_CRASH          = 2006

    const val CODE_CUSTOM = 2100
}
