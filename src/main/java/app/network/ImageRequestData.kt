package app.network

import coil.request.ImageRequest

/** The request's data (the image's address) as a property of the builder (write-only: the builder does not give it back). */
var ImageRequest.Builder.data: Any?
    get() = throw UnsupportedOperationException("data is write-only")
    set(value) {
        data(value)
    }
