/*
 * Reports any failure, including a null one, as a bare marker object on the view model's error
 * subject, discarding the throwable.
 */
package com.fentalix.app.ui.settings

class LogOutDisposable(private val viewModel: SettingsViewModel) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        viewModel.errorSubject.onNext(Any())
    }
}
