package app.reader.style

/**
 * Told by ReaderStyle.dispatchChanges which groups of settings changed since the last dispatch.
 */
interface SettingsListener {
    fun onSettingsChanged(fontChanged: Boolean, paddingChanged: Boolean, lineMetricsChanged: Boolean)
}
