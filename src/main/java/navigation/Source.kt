package navigation

/** Where a Lottie animation file is read from. */
enum class Source { Assets, Url }
