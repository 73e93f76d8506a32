package app.framework.common.ui.reader_group

import per.goweii.anylayer.Layer

/**
 * The paragraph tooltip closed: the selection is cleared from the page and auto reading, paused
 * when the tooltip opened, goes on.
 */
class ReaderDismissListener(val fragment: WelvaNoFragment) : Layer.OnDismissListener {

    override fun onDismiss(layer: Layer) {
        fragment.popupTooltip = null
        fragment.binding.readerPageView.currentPageView?.selectedParagraphPosition = -1
        fragment.binding.readerPageView.refreshCurrentPage()
        fragment.mAutoReadingController.resume()
    }
}
