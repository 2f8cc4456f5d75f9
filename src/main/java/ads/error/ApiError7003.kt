/*
 * Parameterless ApiError preset to code -7003 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError7003(): ApiError(
        -7003,
        StringDecoder.decode("",
                ""))
