package extrafactory

import app.reader.page.PageItem.PageStyle
import com.welvano.app.extra.ExtraView
import com.welvano.app.view.ReaderView

/**
 * Builds the views that stand over the reader's non-content pages (payment, unlock, loading,
 * error, login, cover, ads). A subclass tells each style's offset and margin and binds its data;
 * a CONTENT page gets no extra view.
 */
abstract class ExtraViewFactory {

    open fun getStyleValue(type: PageStyle, defaultValue: Float): Float = defaultValue

    open fun getStyleMargin(type: PageStyle, defaultMargin: Float): Float = defaultMargin

    open fun onReaderAttached(readerView: ReaderView) {
    }

    open fun onReaderDetached() {
    }

    open fun bindExtraView(type: PageStyle, data: Any?, view: ExtraView) {
    }

    /**
     * The height of the extra view of a page of this style in a page viewHeight high: the page
     * less the style's margin, and 0 (no extra view) for CONTENT.
     */
    fun extraViewHeight(type: PageStyle, viewHeight: Int): Float =
        if (type == PageStyle.CONTENT) 0f else viewHeight - getStyleMargin(type, 0f)
}
