package storage

/** The app's one preference store; set up with [setStore] at start-up. Every package spelling reaches this. */
object PreferenceStore {
    private var store: MmkvStore? = null

    @JvmStatic
    fun setStore(store: MmkvStore) {
        this.store = store
    }

    @JvmStatic
    fun getStore(): MmkvStore = checkNotNull(store) { "PreferenceStore.setStore() first" }

    @JvmStatic
    fun getInstance(): MmkvStore = getStore()
    fun instance(): MmkvStore = getStore()
    fun prefs(): MmkvStore = getStore()
    fun get(): MmkvStore = getStore()
    fun getDefault(): MmkvStore = getStore()
    fun sharedStore(): MmkvStore = getStore()
}
