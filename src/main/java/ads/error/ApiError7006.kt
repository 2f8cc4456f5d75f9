/*
 * Parameterless ApiError preset to code -7006 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError7006(): ApiError(
        -7006,
        StringDecoder.decode("",
                ""))
