/*
 * Parameterless ApiError preset to code -9002 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9002(): ApiError(
        -9002,
        StringDecoder.decode("",
                ""))
