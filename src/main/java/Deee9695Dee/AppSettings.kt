/*
 * Groups nullable app settings in one data class, so equals, hashCode and copy cover every field.
 */
package Deee9695Dee

/**
 * Only pureAdditionalAd, pureShowAd and appRewardSystem are var and can change after construction.
 */
data class AppSettings(
    var pureAdditionalAd : Boolean?,
    var pureShowAd : Boolean?,

    val wechatAppId : String?,

    val mapAppKey : String?,
    val stdEcpm : Int?,
    var appRewardSystem: RewardConfig?,
    val recallNotificationConfig : RecallNotificationConfig?,
    val recallShortcutConfig : Quantity?
)
