/*
 * Parameterless ApiError preset to code -9003 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9003(): ApiError(
        -9003,
        StringDecoder.decode("",
                ""))
