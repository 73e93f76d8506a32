package com.fentalix.app.ui.settings

class ImageCacheSizeConsumer(private val viewModel: SettingsViewModel): (String?) -> Unit {
    /**
     * Forwards the size text unchanged, including null.
     */
    override fun invoke(s: String?) {
        viewModel.messageSubject.onNext(s)
    }
}
