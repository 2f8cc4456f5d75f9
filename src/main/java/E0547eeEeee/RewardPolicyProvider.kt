package E0547eeEeee

import Deee9695Dee.AppConfigManager

/**
 * The reward policy in force: the config-driven [RewardConfig] once the app config is there, else the fixed
 * [DefaultRewardPolicy].
 */
object RewardPolicyProvider {
    val policy: RewardPolicy
        get() = if (AppConfigManager.getConfig() != null) RewardConfig else DefaultRewardPolicy
}
