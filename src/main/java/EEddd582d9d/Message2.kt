package EEddd582d9d

/** The recall scenes; a recall style lists the [sceneName]s it is shown in. */
enum class Message2(val sceneName: String) {
    Start("screen_on"),
    Cancel("screen_off"),
    Status("user_present"),
    VendorMessage("power_connected"),
    Ping("power_disconnected"),
    Progress("network_connected"),
    Log2("headset_plugged"),
    ErrorMessage("headset_unplugged"),
    Response2("package_changed"),
    Notice("battery_low"),
    Heartbeat("heartbeat")
}
