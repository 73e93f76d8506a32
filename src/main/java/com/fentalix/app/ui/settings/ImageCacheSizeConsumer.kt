/*
 * Relays size text to the view model's message subject.
 */
package com.fentalix.app.ui.settings

class ImageCacheSizeConsumer(private val viewModel: SettingsViewModel): (String?) -> Unit {
    /**
     * Forwards the size text unchanged.
     */
    override fun invoke(s: String?) {
        // A null argument throws here and is never emitted.
        viewModel.messageSubject.onNext(s!!)
    }
}
