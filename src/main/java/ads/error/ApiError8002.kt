/*
 * Parameterless ApiError preset to code -8002 with a decoded message.
 */
package ads.error

import app.text2.StringDecoder

class ApiError8002(): ApiError(
        -8002,
        StringDecoder.decode("",
                ""))
