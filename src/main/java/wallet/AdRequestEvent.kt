package wallet

/** Asks the home to preload the ad of slot 1020. */
class AdRequestEvent
