/*
 * Parameterless ApiError preset to code -9007 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9007(): ApiError(
        -9007,
        StringDecoder.decode("",
                ""))
