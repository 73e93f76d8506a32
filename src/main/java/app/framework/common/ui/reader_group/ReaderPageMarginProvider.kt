/*
 * Supplies page margins by style. Content pages get none, payment and cover pages keep the given
 * default, and every other style uses the reader layout's marginStart setting.
 */
package app.framework.common.ui.reader_group

import app.reader.page.PageItem.PageStyle
import extrafactory.ExtraViewFactory

class ReaderPageMarginProvider(
    val reader: WelvaNoFragment
) : ExtraViewFactory() {
    override fun getStyleMargin(type: PageStyle, defaultMargin: Float): Float = when (type) {
        PageStyle.CONTENT -> 0f
        PageStyle.PAYMENT, PageStyle.COVER -> defaultMargin
        else -> reader.readerLayout().settings.marginStart.toFloat()
    }
}
