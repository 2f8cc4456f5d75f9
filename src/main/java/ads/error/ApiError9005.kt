/*
 * Parameterless ApiError preset to code -9005 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9005(): ApiError(
        -9005,
        StringDecoder.decode("",
                ""))
