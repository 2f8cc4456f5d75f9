/*
 * Parameterless ApiError preset to code -9004 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError9004(): ApiError(
        -9004,
        StringDecoder.decode("",
                ""))
