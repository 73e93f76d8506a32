package gift

import app.framework.common.ui.reader_group.WelvaNoFragment
import com.fentalix.app.ui.reader.ReaderActivity
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers

/** The reader plays its rewarded video for a free gift; the gift is sent once the video is done. */
fun ReaderActivity.performWatchVideo(strategy: CommitVoteStrategy) {
    val reader = supportFragmentManager.findFragmentByTag("WelvaNoFragment") as? WelvaNoFragment ?: return
    reader.adDelegate.showAd("chapter_end") { strategy.play(this) }
}

/** The reader's user (its coins) loads again after a gift, so the stored balance is current. */
fun ReaderActivity.updateUserInfo() {
    RepositoryProvider.provideUserRepository().loadUser().subscribeOn(Schedulers.io()).subscribe({}, {})
}
