package app.brirevel

/**
 * Hands a page result of [viewModel] on to the subject that its fragment observes; [kind] 2 is a
 * next page, which goes to the load-more subject, any other kind a first page, to the refresh subject.
 */
class TagBookCallback(val viewModel: TagBookViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        (if (kind == 2) viewModel.getLoadMoreSubject() else viewModel.getRefreshSubject()).onNext(result as Any)
    }
}
