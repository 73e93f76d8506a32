package app.dispatch

import java.io.File

/** A downloaded file's receiver: where the file came from, the file itself, and what runs once both are set. */
class FileReceiver {
    @JvmField
    var source: FileSource? = null

    @JvmField
    var file: File? = null

    @JvmField
    var onReady: Runnable? = null
}
