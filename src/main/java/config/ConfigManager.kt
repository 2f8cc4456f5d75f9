package config

import Deee9695Dee.AppConfigManager

/** The app's config, made sure of before a variant is read: the stored app config is loaded once. */
class ConfigManager private constructor() {
    fun ensureInit() {
        AppConfigManager.loadConfig()
    }

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
