/*
 * Parameterless ApiError preset to code -7005 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError7005(): ApiError(
        -7005,
        StringDecoder.decode("",
                ""))
