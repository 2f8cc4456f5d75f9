/*
 * Parameterless ApiError preset to code -8001 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError8001(): ApiError(
        -8001,
        StringDecoder.decode("",
                ""))
