package com.fentalix.app.ui.bookdetail

/** The outcomes of a whole-book download that the detail screen reports with a toast. */
object DownloadSuccess {
    const val DOWNLOAD_FAILED = 0
    const val DOWNLOAD_SUCCESS = 1
}
