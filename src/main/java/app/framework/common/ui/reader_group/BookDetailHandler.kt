/*
 * Applies a loaded BookDetail to the reader screen. Book type 1 or 2 counts as comic, and that one
 * choice drives both the config view and the shared reader config's layout and page-turn flags. It
 * also shows the title, installs day and night paragraph-comment drawables when that option is on,
 * and picks the reader language from the user locale. It then sets the bookmark count and loads
 * the cover. Last, it starts the report timer and records a read-start event.
 */
package app.framework.common.ui.reader_group

import android.graphics.Color
import androidx.appcompat.widget.g_2
import androidx.core.content.res.ResourcesCompat
import app.framework.common.ui.reader_group.drawable.CommentDrawable
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import group.deny.fentalix.injection.RepositoryProvider
import group.deny.reader.config.OptionConfig
import imageloader.ImageRequestBuilder
import imagetransition.ImageTransformOptions
import model.BookDetail
import java.util.Locale

/**
 * Handles book detail updates: reader options, title, paragraph comment drawables, cover image and analytics.
 */
internal class BookDetailHandler(private val fragment: WelvaNoFragment) : Function1<BookDetail, Unit> {
    override fun invoke(it: BookDetail) {
        val binding = fragment.mBinding
        val isComic = it.book.type == 1 || it.book.type == 2
        binding.readerConfigView.setComicMode(isComic)
        binding.readerConfigView.setAutoUnlock(it.bookSettings.autoUnlock)

        // The same config-store flag is read again below to decide whether the comment drawables
        // are installed.
        val enableParagraphComments = fragment.readerConfigViewModel.configStore
            .isParagraphCommentEnabled()
        binding.readerConfigView.setShowParagraphComments(enableParagraphComments)

        val titleStr = it.book.title
        binding.toolbar.setTitle(titleStr)
        binding.titleText.setText(titleStr)

        // Setup paragraph comment drawables
        if (fragment.readerConfigViewModel.configStore.isParagraphCommentEnabled()) {
            val day = CommentDrawable(
                ResourcesCompat.getDrawable(
                    fragment.resources,
                    R.drawable.ic_reader_comment_bg, null
                ),
                -1
            )
            val night = CommentDrawable(
                ResourcesCompat.getDrawable(
                    fragment.resources,
                    R.drawable.ic_reader_comment_bg_night, null
                ),
                Color.parseColor("#FF888888")
            )
            // The drawables are set before refreshPages(true), so the refresh draws pages with
            // them.
            binding.readerView.setCommentDrawables(day, night)
            binding.readerView.refreshPages(true)
        }

        // This repeats the isComic test, so comic layout and comic page turn are always switched
        // on or off together.
        if (it.book.type == 1 || it.book.type == 2) {
            fragment.shareHelper.config.setComicLayout(true)
            fragment.shareHelper.config.setComicPageTurn(true)
        } else {
            fragment.shareHelper.config.setComicLayout(false)
            fragment.shareHelper.config.setComicPageTurn(false)
        }

        val currentLocale = RepositoryProvider.userLocale
        // Only an exact Locale.SIMPLIFIED_CHINESE match yields zh_CN. Traditional Chinese and
        // every other locale, including non-Chinese ones, get zh_TW.
        when (currentLocale) {
            Locale.SIMPLIFIED_CHINESE -> fragment.shareHelper.config.setLanguage(
                OptionConfig.LANG.zh_CN
            )
            Locale.TRADITIONAL_CHINESE -> fragment.shareHelper.config.setLanguage(
                OptionConfig.LANG.zh_TW
            )
            else -> fragment.shareHelper.config.setLanguage(OptionConfig.LANG.zh_TW)
        }

        // A chapter id of zero or below falls back to the book's default bookmark count. For
        // example, 0 gives defaultBookmarkCount and 12 gives 12.
        fragment.bookmarkCount = if (fragment.chapterId.value.toInt() <= 0) {
            it.bookSettings.defaultBookmarkCount
        } else {
            fragment.chapterId.value.toInt()
        }

        // A missing cover or cover URL is passed on as an empty string rather than null.
        val coverUrl = it.book.cover?.url ?: ""
        g_2.i(
            Glide.with(fragment) as ImageRequestBuilder,
            coverUrl,
            R.drawable.default_cover, R.drawable.place_holder_cover
        )
            .W(ImageTransformOptions.create())
        .N(
            binding.coverImage
        )

        // The timer starts at 0, and lastSyncTime is stamped with the current wall-clock time
        // before the read-start event is sent.
        fragment.startReportTimer(0L)
        fragment.lastSyncTime = System.currentTimeMillis()

        SensorsAnalytics.trackReadStart(
            fragment.bookId.toString(),
            fragment.sourcePage.value,
            fragment.viewModel.trackingSource,
            fragment.adConfig.value
        )
    }
}
