/*
 * Parameterless ApiError preset to code -4001 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError4001(): ApiError(
        -4001,
        StringDecoder.decode("",
                ""))
