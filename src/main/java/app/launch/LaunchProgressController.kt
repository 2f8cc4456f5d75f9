package app.launch

interface LaunchProgressController {
    /** In progress mode lets the progress reach the maximum, else posts the finish message at once */
    fun finish()

    /**
     * @param needProgress if true, progress increases one by one up to getMaxProgress(),
     * else the finish message is posted after a timeout
     * */
    fun start(needProgress: Boolean)

    fun getMaxProgress(): Int

    fun onDestroy()
}
