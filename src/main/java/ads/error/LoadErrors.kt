package ads.error

/** No workshop is registered for the ad's platform. */
class NoLoader : ApiError(-1, "no loader")

/** The workshop made no ad for the ad's model. */
class NoCreatedAd : ApiError(-2, "no ad created")

/** Nothing in the cache for the request. */
class NoAd : ApiError(-3, "no ad")

// The error under the other names its listeners use.
typealias AdErrors = ApiError
typealias AdErrorBase = ApiError
