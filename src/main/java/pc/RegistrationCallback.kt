package pc

/** The callback handed to LibraryController's kind 26 together with its client. */
interface RegistrationCallback
