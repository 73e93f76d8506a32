/*
 * Applies a loaded book's details to the reader screen. It configures the reader view and reader
 * options for comic or text mode, picks the display language, and resolves the starting chapter.
 * It then loads the cover twice, once into the header image and once as a sized bitmap for
 * CoverSizeTarget, and finally starts the report timer, records the open time and sends the
 * open-book analytics event.
 */
package com.fentalix.app.ui.reader

import android.content.res.Resources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fentalix.app.R
import a3.MessageMapper
import group.deny.app.analytics.SensorsAnalytics
import group.deny.fentalix.injection.RepositoryProvider
import group.deny.reader.config.OptionConfig
import imageloader.ImageRequestBuilder
import java.util.Locale
import model.BookDetail
import transition.ImageTransformOptions
import util.DensityUtils

internal class ReaderFragmentEnsureSubscribeBook1(private val fragment: ReaderFragment) : (BookDetail) -> Unit {

    override fun invoke(bookDetail: BookDetail) {

        val binding = fragment.mBinding
        val book = bookDetail.book
        val bookSettings = bookDetail.settings

        // Book types 1 and 2 are both treated as comics; any other type is read as text.
        val isComic = book.type == 1 || book.type == 2
        binding.readerView.setComic(isComic)

        //自动解锁
        val autoUnlock = bookSettings.autoUnlock
        binding.readerView.setAutoUnlock(autoUnlock)

        //段评
        binding.readerView.setShowParagraphComments(fragment.readerConfigViewModel.preferences.isParagraphCommentEnabled())

        binding.toolbar.setTitle(book.name)
        binding.titleView.text = book.name
        binding.coverView.setCoverItem(book)
        // Comic mode and comic scrolling are always switched together, so text books never keep a
        // scrolling setting left from a comic.
        if (isComic) {
            fragment.readerOptions.config.setComicMode(true)
            fragment.readerOptions.config.setComicScroll(true)
        } else {
            fragment.readerOptions.config.setComicMode(false)
            fragment.readerOptions.config.setComicScroll(false)
        }

        val language = RepositoryProvider.userLocale

        // Any locale other than simplified Chinese ends up as zh_TW, because the traditional and
        // fallback branches set the same value.
        if (language == Locale.SIMPLIFIED_CHINESE) {
            fragment.readerOptions.config.setLanguage(OptionConfig.LANG.zh_CN)
        } else if (language == Locale.TRADITIONAL_CHINESE) {
            fragment.readerOptions.config.setLanguage(OptionConfig.LANG.zh_TW)
        } else {
            fragment.readerOptions.config.setLanguage(OptionConfig.LANG.zh_TW)
        }
        // A chapter id of zero or less counts as unset and is replaced by the saved chapter from
        // the book settings; a positive id already on the fragment wins.
        fragment.chapterId = if (fragment.chapterId <= 0) {
            bookSettings.chapterId
        } else {
            fragment.chapterId
        }

        // A missing cover falls back to an empty URL, which lets Glide show the error drawable
        // instead.
        val coverUrl = book.cover?.url ?: ""
        // The width comes from the system display metrics, not from the fragment's view.
        val displayWidth= Resources.getSystem().getDisplayMetrics().widthPixels
        (Glide.with(fragment) as ImageRequestBuilder)
            .load(coverUrl)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(ImageTransformOptions.defaultTransition())
            .into(binding.coverImage)

        // The bitmap target is 40% of the screen width with a 3:4 aspect; on a 1080-pixel-wide
        // screen that gives 432 by 576 pixels.
        Glide.with(fragment)
            .asBitmap()
            .load(coverUrl)
            .centerCrop()
            .transform(RoundedCorners(DensityUtils.dpToPx(4f).toInt()))
            .placeholder(R.drawable.default_cover)
            .into(
                CoverSizeTarget(
                    fragment,
                    (displayWidth * 0.4f).toInt(),
                    (displayWidth * 0.4f * 4 / 3).toInt()
                )
            )
        // The report timer starts with zero delay, once the book has been applied.
        fragment.startReportTimer(0L)

        // Stores the open time in milliseconds in hasReadPage.
        fragment.hasReadPage = System.currentTimeMillis()


        SensorsAnalytics.trackOpenBook(
            fragment.bookId.toString(),
            fragment.sourcePage.value,
            fragment.bookReaderViewModel.realBookName,
            fragment.sourcePosition.value
        )
    }
}
