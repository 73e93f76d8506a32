package callbacks

/** Handles a view holder; it takes no calls of its own. */
interface ViewHolderHandler
