package failure

import ads.error.ApiError

/** A show asked with an activity that is finishing or destroyed. */
class ActivityDestroyedError : ApiError(-4, "activity destroyed")
