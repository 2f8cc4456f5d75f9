/*
 * Parameterless ApiError preset to code -9001 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9001(): ApiError(
        -9001,
        StringDecoder.decode("",
                ""))
