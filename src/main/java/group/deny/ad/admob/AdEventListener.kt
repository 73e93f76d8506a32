package group.deny.ad.admob

/** Told when a page's ad changes its loading state; the default does nothing. */
interface AdEventListener {
    fun onAdStateChanged(page: String, loadingState: LoadingState) {
    }
}
