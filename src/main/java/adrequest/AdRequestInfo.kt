package adrequest

/** The ad requests' start-up settings (AppStarter): two switches and a limit, kept as given. */
object AdRequestInfo {
    var firstFlag = false
        private set
    var secondFlag = false
        private set
    var limit = -1
        private set

    fun configure(firstFlag: Boolean, secondFlag: Boolean, limit: Int) {
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.limit = limit
    }
}
