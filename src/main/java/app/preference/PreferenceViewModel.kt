package app.preference

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.provider3.ServiceLocator
import com.elritix.data.AppConfigRepository

/**
 * The reading-preference page's settings: whether its guide is still to show, and the chosen
 * section (under "section" and "gender_section"), all in the app's key-value cache.
 */
class PreferenceViewModel(val preferenceRepo: AppConfigRepository, val sectionRepo: AppConfigRepository) : ViewModel() {

    /** Builds the view model on the app's settings repository. */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass.isAssignableFrom(PreferenceViewModel::class.java)) { "Unknown ViewModel class" }
            @Suppress("UNCHECKED_CAST")
            return PreferenceViewModel(ServiceLocator.provideTaskRepository(), ServiceLocator.provideTaskRepository()) as T
        }
    }
}
