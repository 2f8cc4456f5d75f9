/*
 * Parameterless ApiError preset to code -7001 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError7001(): ApiError(
        -7001,
        StringDecoder.decode("",
                ""))
