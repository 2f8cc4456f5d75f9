package app.client

import okhttp3.OkHttpClient

/** The HTTP client a request goes through; null: the shared default client. */
class ClientConfig(val client: OkHttpClient?)
