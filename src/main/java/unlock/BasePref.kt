package unlock

/** The preference stores BUnlockCenter can be set up on; ConfigPref is the app's config store. */
enum class BasePref(val fileName: String) {
    ConfigPref("config")
}
