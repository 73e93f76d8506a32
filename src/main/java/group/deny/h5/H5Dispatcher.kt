package group.deny.h5

/** The same H5 page manager as [H5ConfigManager], reached under this name by some callers. */
typealias H5Dispatcher = H5ConfigManager
