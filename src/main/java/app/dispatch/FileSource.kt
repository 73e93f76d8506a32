package app.dispatch

/** Where a downloaded file comes from. */
class FileSource(@JvmField val url: String)
