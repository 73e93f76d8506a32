package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activitycenter.ActivityCenterViewModel
import app.provider3.ServiceLocator
import app.ui.emailbind.BindEmailViewModel
import com.fentalix.app.ui.subscribe.record.SubscribeRecordViewModel
import emailchange.ChangeEmailViewModel
import purchase.PurchaseDetailsViewModel

/**
 * Builds the view model a screen's lazy asks for by index, over the repositories ServiceLocator
 * provides: 1 activity center, 2 bind e-mail, 3 change e-mail, 4 recharge records, 6 subscribe
 * records. Any other
 * index is refused.
 */
class IndexedViewModelFactory(val index: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (index) {
        1 -> ActivityCenterViewModel(ServiceLocator.provideLocalStore()) as T
        2 -> BindEmailViewModel(ServiceLocator.provideUserDao(), ServiceLocator.provideSettingsRepository()) as T
        3 -> ChangeEmailViewModel(ServiceLocator.provideUserDao(), ServiceLocator.provideSettingsRepository()) as T
        4 -> PurchaseDetailsViewModel(ServiceLocator.provideAccountRepository()) as T
        6 -> SubscribeRecordViewModel.ViewModelFactory().create(modelClass)
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
