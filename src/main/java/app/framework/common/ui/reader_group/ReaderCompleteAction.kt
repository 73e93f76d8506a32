package app.framework.common.ui.reader_group

/**
 * Runs when a reader request completes: kind 0 after the whole book was subscribed (its chapters
 * count as bought), kind 1 after the book was added to the library (the fragment shows it).
 */
class ReaderCompleteAction(val viewModel: ReaderViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.isFullBookPurchased = true
                viewModel.purchaseChanged.onNext(Unit)
            }
            else -> {
                viewModel.libraryStateSubject.onNext(true)
                viewModel.bookmarkSubject.onNext(true)
            }
        }
    }
}
