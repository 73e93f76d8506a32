package pc

/** The callback handed to LibraryController's kind 26 together with its client. */
interface k_2
