/*
 * Builds ViewModels for a ViewModelProvider, with the integer kind fixed at construction choosing
 * which class create returns and which ServiceLocator dependencies go into its constructor. Most
 * branches first check that the requested modelClass accepts the class they build, and throw
 * otherwise. Branches 1, 3, 6, 24 and 27 skip that check and always construct their ViewModel.
 * Every create call builds a new instance and calls the ServiceLocator providers again.
 */
package app.dispatch3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import app.viewmodel.DisposableViewModel
import app.provider3.ServiceLocator
import app.mission.WelfareViewModel
import presentation.ReadingPrefsViewModel
import app.reader.ChapterViewModel
import app.reader.ReaderSettingsViewModel
import app.reader.ReaderSubscriptionViewModel
import app.search.SearchViewModel
import com.elritix.data.useraction.UserActionDataRepository
import com.fentalix.app.ActionDialogViewModel
import com.fentalix.app.ui.bookdetail.BookDetailViewModel
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.fentalix.app.ui.bookdetail.CommentPostViewModel
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackViewModel
import com.fentalix.app.ui.feedback.user.UserFeedViewModel
import com.fentalix.app.ui.history.HistoryViewModel
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.mine.AccountCenterViewModel
import com.fentalix.app.ui.mine.VipInfoViewModel
import com.fentalix.app.ui.payment.premium.PremiumViewModel
import com.fentalix.app.ui.personalized.PersonalizedViewModel
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagViewModel
import com.fentalix.app.ui.profile.nickname.NickNameViewModel
import com.fentalix.app.ui.ranking.RankingViewModel
import com.fentalix.app.ui.search.hint.SearchHintViewModel
import com.fentalix.app.ui.settings.SettingsViewModel
import com.fentalix.app.ui.settings.account.AccountSettingViewModel
import com.fentalix.app.ui.splash.SplashViewModel
import com.fentalix.app.ui.wallet.WalletViewModel
import com.fentalix.app.ui.web.ReportViewModel
import com.elritix.data.SocialRepository

/**
 * One factory instance serves one ViewModel type; kinds 0 to 28 are listed, and every other value,
 * negatives included, builds SearchViewModel.
 */
class ViewModelFactory(val kind: Int) : ViewModelProvider.Factory {
    /**
     * The suppression covers the as? T and as T casts, which cannot check T at runtime because
     * generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the built class equals modelClass or is a subclass of it,
        // so asking kind 5 for ViewModel::class.java passes the check and yields a
        // CommentPostViewModel.
        return when (kind) {
            // A mismatch here throws IllegalArgumentException, while kinds 2, 4 and 13 throw
            // ClassCastException, so a caller guarding against a wrong pairing has to catch both.
            0 -> if (modelClass.isAssignableFrom(ChapterListViewModel::class.java)) ChapterListViewModel(ServiceLocator.provideHistoryStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            // With no modelClass check, any requested class gets a ReaderSubscriptionViewModel
            // over a SocialRepository built from the shared store and the argument 2.
            1 -> ReaderSubscriptionViewModel(SocialRepository(ServiceLocator.store, 2)) as? T
            // The task repository used here is also passed to kinds 11, 12, 20 and 22.
            2 -> if (modelClass.isAssignableFrom(ReaderSettingsViewModel::class.java)) ReaderSettingsViewModel(ServiceLocator.provideTaskRepository()) as? T else throw ClassCastException("not a ReaderConfigViewModel class")
            3 -> ChapterViewModel(ServiceLocator.provideLocalStore()) as? T
            // The repository is created here around ServiceLocator.userActionStore instead of
            // coming from a provide method, so each ViewModel gets its own
            // UserActionDataRepository wrapper.
            4 -> if (modelClass.isAssignableFrom(ActionDialogViewModel::class.java)) ActionDialogViewModel(UserActionDataRepository(ServiceLocator.userActionStore)) as? T else throw ClassCastException("not BaseFragmentViewModel class")
            5 -> if (modelClass.isAssignableFrom(CommentPostViewModel::class.java)) CommentPostViewModel(ServiceLocator.provideCommentRepository()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            6 -> BookDetailViewModel(ServiceLocator.provideCacheRepository()) as? T
            7 -> if (modelClass.isAssignableFrom(BookScoreViewModel::class.java)) BookScoreViewModel(ServiceLocator.provideSubscriptionRepository()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            8 -> if (modelClass.isAssignableFrom(SubmitFeedBackViewModel::class.java)) SubmitFeedBackViewModel(ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            9 -> if (modelClass.isAssignableFrom(UserFeedViewModel::class.java)) UserFeedViewModel(ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            10 -> if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) HistoryViewModel(ServiceLocator.provideSubscriptionRepository()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            11 -> if (modelClass.isAssignableFrom(MainViewModel::class.java)) MainViewModel(ServiceLocator.provideTaskRepository(), ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            // This branch and kind 27 are the only ones that take the reading repository, each
            // alongside the user DAO and the local store.
            12 -> if (modelClass.isAssignableFrom(AccountCenterViewModel::class.java)) AccountCenterViewModel(ServiceLocator.provideUserDao(), ServiceLocator.provideLocalStore(), ServiceLocator.provideTaskRepository(), ServiceLocator.provideReadingRepository()) as? T else throw IllegalArgumentException("No such ViewModel.")
            13 -> if (modelClass.isAssignableFrom(VipInfoViewModel::class.java)) VipInfoViewModel(ServiceLocator.provideUserDao()) as? T else throw ClassCastException("not a valid class")
            14 -> if (modelClass.isAssignableFrom(PremiumViewModel::class.java)) PremiumViewModel(ServiceLocator.provideUserDao(), ServiceLocator.provideAccountRepository()) as? T else throw IllegalArgumentException("No such ViewModel.")
            15 -> if (modelClass.isAssignableFrom(PersonalizedViewModel::class.java)) PersonalizedViewModel(ServiceLocator.provideBookmarkStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            16 -> if (modelClass.isAssignableFrom(PersonalizedTagViewModel::class.java)) PersonalizedTagViewModel(ServiceLocator.provideBookmarkStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            17 -> if (modelClass.isAssignableFrom(NickNameViewModel::class.java)) NickNameViewModel(ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("No such ViewModel.")
            // Like kind 1, this wraps ServiceLocator.store in a new SocialRepository, here with
            // the argument 3.
            18 -> if (modelClass.isAssignableFrom(RankingViewModel::class.java)) RankingViewModel(SocialRepository(ServiceLocator.store, 3)) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            // Kind 19 and the else branch take the same two dependencies, the search repository
            // and the history store, but build different ViewModels.
            19 -> if (modelClass.isAssignableFrom(SearchHintViewModel::class.java)) SearchHintViewModel(ServiceLocator.provideSearchRepository(), ServiceLocator.provideHistoryStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            20 -> if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) SettingsViewModel(ServiceLocator.provideTaskRepository(), ServiceLocator.provideSettingsRepository()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            21 -> if (modelClass.isAssignableFrom(AccountSettingViewModel::class.java)) AccountSettingViewModel(ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            22 -> if (modelClass.isAssignableFrom(SplashViewModel::class.java)) SplashViewModel(ServiceLocator.provideTaskRepository()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            23 -> if (modelClass.isAssignableFrom(WalletViewModel::class.java)) WalletViewModel(ServiceLocator.provideUserDao()) as? T else throw IllegalArgumentException("No such ViewModel.")
            // This ViewModel and those of kinds 25 and 28 need nothing from ServiceLocator; only
            // this one skips the class check.
            24 -> ReportViewModel() as? T
            25 -> if (modelClass.isAssignableFrom(ExposureViewModel::class.java)) ExposureViewModel() as? T else throw IllegalArgumentException("Unknown ViewModel class")
            26 -> if (modelClass.isAssignableFrom(ReadingPrefsViewModel::class.java)) ReadingPrefsViewModel(ServiceLocator.providePreferenceStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
            // With no class check here either, this ViewModel is built whatever class is
            // requested.
            27 -> WelfareViewModel(ServiceLocator.provideLocalStore(), ServiceLocator.provideUserDao(), ServiceLocator.provideReadingRepository()) as? T
            28 -> if (modelClass.isAssignableFrom(DisposableViewModel::class.java)) DisposableViewModel() as? T else throw IllegalArgumentException("No such ViewModel.")
            else -> if (modelClass.isAssignableFrom(SearchViewModel::class.java)) SearchViewModel(ServiceLocator.provideSearchRepository(), ServiceLocator.provideHistoryStore()) as? T else throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
