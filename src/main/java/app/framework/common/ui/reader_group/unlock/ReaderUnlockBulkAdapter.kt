/*
 * Adapter for the bulk-unlock chapter options in the reader, one ChapterDownloadItem per row.
 * convert() sets the count title, a singular or plural chapter label and a discount line. It then
 * styles the row from colorTheme's current theme and marks the row whose adapter position equals
 * selectedPosition. colorTheme must be assigned before the first bind, and a change to
 * selectedPosition shows only after rows are bound again.
 */
package app.framework.common.ui.reader_group.unlock

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.ChapterDownloadItem
import app.layout.TextPaginator

class ReaderUnlockBulkAdapter(layoutResId: Int) :
    BaseQuickAdapter<ChapterDownloadItem, BaseViewHolder>(layoutResId) {

    /**
     * Compared with each holder's bindingAdapterPosition; starting at 0 makes the first row
     * selected by default.
     */
    @JvmField
    var selectedPosition = 0

    lateinit var colorTheme: TextPaginator

    override fun convert(helper: BaseViewHolder, item: ChapterDownloadItem) {
        val chapterNum = item.chapterNum

        helper.run {
            // A downloadStatus of 4 replaces the count title with the search_filter_all string; a
            // chapterNum of 1 picks the singular chapter label.
            setText(R.id.download_title, if(item.downloadStatus == 4) mContext.getString(R.string.search_filter_all) else mContext.getString(R.string.reader_unlock_bulk_list_title,chapterNum))
                .setText(R.id.chapter, mContext.getString(
                    if(chapterNum == 1) R.string.reader_unlock_bulk_chapter else R.string.reader_unlock_bulk_chapters)
                )
                .setText(R.id.download_discount, item.discountReliefZH)
                .setGone(R.id.download_discount, item.originPrice != item.realPrice)
        }

        // Three backgrounds: one for theme.4, one for night_theme, and one shared drawable for
        // every other theme name.
        val theme = colorTheme.settings.config.themeName()
        helper.setBackgroundRes(
            R.id.download_item,
            if (theme.equals("theme.4")) {
                R.drawable.bg_unlock_bulk_item_8dp
            } else if (theme.equals("night_theme")) {
                R.drawable.bg_unlock_bulk_black_item
            } else {
                R.drawable.bg_unlock_bulk_other_item
            }
        )
        helper.setTextColor(
            R.id.download_title,
            if (selectedPosition == helper.bindingAdapterPosition && colorTheme.settings.config.themeName().equals("night_theme")){
                Color.parseColor("#E6FFFFFF")
            }else{
                colorTheme.settings.config.textColor()
            }
        )
        // The chapter label uses the secondary text color unless the row is selected.
        helper.setTextColor(
            R.id.chapter,
            if (selectedPosition == helper.bindingAdapterPosition)
                if (colorTheme.settings.config.themeName().equals("night_theme")) Color.parseColor("#E6FFFFFF") else colorTheme.settings.config.textColor()
            else
                colorTheme.settings.config.secondaryTextColor()
        )

        // The selected state drives the selector state of the row's background drawable.
        helper.getView<View>(R.id.download_item).isSelected =
            helper.bindingAdapterPosition == selectedPosition

    }

}
