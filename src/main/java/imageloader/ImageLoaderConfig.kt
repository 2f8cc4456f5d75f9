package imageloader

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.Decoder
import coil.util.DebugLogger

// The app's names for the settings of Coil's image loader (AppStarter.createConfig).

/** Logs the loader's work when [debug]. */
fun ImageLoader.Builder.setDebug(debug: Boolean): ImageLoader.Builder = logger(if (debug) DebugLogger() else null)

/** The loader's decoders (write-only: the builder does not give them back). */
var ImageLoader.Builder.networkOptions: ComponentRegistry
    get() = throw UnsupportedOperationException("networkOptions is write-only")
    set(value) {
        componentRegistry(value)
    }

fun ComponentRegistry.Builder.addConverterFactory(decoder: Decoder): ComponentRegistry.Builder = add(decoder)
