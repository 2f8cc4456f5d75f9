package EEddd582d9d

/** Gives BusRegistrar's handlers the recall service: the scene recall scheduler. */
internal object VendorSelector {
    val instance: VendorSelector get() = this
    val service: RecallEventListener get() = SceneRecallScheduler
}
