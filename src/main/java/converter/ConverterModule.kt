package converter

import coil.decode.Decoder
import coil.decode.GifDecoder

/** The decoders the app's image loader adds: animated GIFs. */
object ConverterModule {
    fun ConverterFactory(): Decoder = GifDecoder()
}
