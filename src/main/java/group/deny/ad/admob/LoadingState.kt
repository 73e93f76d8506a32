package group.deny.ad.admob

/**
 * Load state of one ad entry, and of an ad page as its listeners see it. NONE is a page's state
 * before any load event reaches it.
 */
enum class LoadingState { NONE, LOADING, LOADED, FAILED }
