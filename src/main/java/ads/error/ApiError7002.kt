/*
 * Parameterless ApiError preset to code -7002 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError7002(): ApiError(
        -7002,
        StringDecoder.decode("",
                ""))
