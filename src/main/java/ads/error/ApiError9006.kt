/*
 * Parameterless ApiError preset to code -9006 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9006(): ApiError(
        -9006,
        StringDecoder.decode("",
                ""))
