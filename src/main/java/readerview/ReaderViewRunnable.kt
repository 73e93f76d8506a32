package readerview

import com.welvano.app.view.ReaderView

/**
 * Posted work on the reader view. Kind 1: lays the pages out again after the page area changed.
 */
class ReaderViewRunnable(val view: ReaderView, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            else -> view.refresh()
        }
    }
}
