/*
 * Hosts the reader screen. It works out a book id, chapter id, add-to-library flag and source
 * values from either intent extras or a /novel/read/ link, then replaces the content area with a
 * WelvaNoFragment carrying them as arguments. onNewIntent repeats that setup for each new launch.
 * The other callbacks look the fragment up by container or by tag to forward results, hide system
 * bars or decide what back does.
 */
package com.fentalix.app.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.framework.common.ui.reader_group.ReaderSetupSupplier
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.BaseActivity
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.xm.analytics.SensorsAnalytics
import app.data.ErrorHelper
import org.json.JSONObject
import reward.ExitRewardDialog
import java.util.regex.Pattern

@SensorsDataIgnoreTrackAppViewScreen
class ReaderActivity : BaseActivity() {

    private var bookId = 0
    private var chapterId = DEFAULT_VALUE
    /**
     * Only the link path sets this, so an extras-based launch keeps whatever value it already had,
     * false at first.
     */
    private var autoAddLibrary = false
    /**
     * The extras path overwrites this with "" when source_page is missing, while the link path
     * keeps the previous value.
     */
    private var sourcePage = "other"
    private var sourcePosition: String? = null

    companion object {
        const val DEFAULT_VALUE = 0

        // Opens the reader at the book's first chapter; showReaderFragment reads the id as a string extra.
        fun start(context: android.content.Context, book: app.model.Book) =
            context.startActivity(Intent(context, ReaderActivity::class.java).putExtra("book_id", book.id.toString()))
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        supportFragmentManager.findFragmentById(android.R.id.content)
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks screenshots and screen recording of the reader
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showReaderFragment()
    }

    private fun showReaderFragment() {
        val uri: Uri? = intent.data
        if (uri == null) {
            // Ids arrive as string extras; a missing or non-numeric value becomes 0.
            bookId = intent.getStringExtra("book_id")?.toIntOrNull() ?: 0
            chapterId = intent.getStringExtra("chapter_id")?.toIntOrNull() ?: 0
            sourcePage = intent.getStringExtra("source_page") ?: ""
            sourcePosition = intent.getStringExtra("source_position")

        } else {
            // Matches anywhere in the link: ".../novel/read/123/45" gives book 123 and chapter 45,
            // while ".../novel/read/123" gives book 123 and chapter 0.
            val matcher = Pattern
                .compile("/novel/read/(\\d+)(?:/(\\d+))?")
                .matcher(uri.toString())
            // With no match, bookId and chapterId keep their earlier values, which after
            // onNewIntent are the previous launch's.
            if (matcher.find()) {
                bookId = (matcher.group(1) ?: "0").toInt()
                // Without a chapter segment, chapterId falls back to DEFAULT_VALUE.
                chapterId = matcher.group(2)?.toInt() ?: DEFAULT_VALUE
            }
            val autoAdd = uri.getQueryParameter("auto_add_library")
            // Only the exact string "true" sets the flag; any other value or none clears it.
            autoAddLibrary = autoAdd == "true"
            uri.getQueryParameter("source_page")?.let { sourcePage = it }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Replacing rather than adding leaves only one reader fragment, and the tag is what
        // onActivityResult uses to find it.
        transaction.replace(
            android.R.id.content,
            WelvaNoFragment().apply {
                arguments = bundleOf(
                    "book_id" to this@ReaderActivity.bookId,
                    "chapter_id" to chapterId,
                    "add_library" to autoAddLibrary,
                    "source_page" to this@ReaderActivity.sourcePage,
                    "source_position" to sourcePosition
                )
            }, "WelvaNoFragment"
        )
        transaction.commit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must come before showReaderFragment, which reads getIntent() and would otherwise reuse
        // the old data.
        setIntent(intent)
        showReaderFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Found by tag, so the result reaches the reader fragment even when onActivityResult
        // arrives before the fragment has a view.
        val fragment = supportFragmentManager.findFragmentByTag("WelvaNoFragment")
        if (fragment is WelvaNoFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-hides the system bars whenever focus returns, but not while the reader settings panel
        // is on screen.
        if (hasFocus) {
            val fm = supportFragmentManager
            val fragment = fm.findFragmentById(android.R.id.content)
            if (fragment is WelvaNoFragment &&
                !fragment.binding.readerSettingView.isShown
            ) {
                AppGlobalHelpers.hideSystemBars(fragment.requireView())
            }
        }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(android.R.id.content)
        if (fragment is WelvaNoFragment) {
            val baseActivity = fragment.requireActivity() as BaseActivity
            // Only while the chapter is still loading can BaseActivity.handleBackPressed hold the
            // back press; a true result consumes it.
            if (fragment.viewModel.currentChapter() is reader.chapter.ChapterLoading) {
                var isVip = false
                // isVip becomes true when the book or this chapter is purchased, or when the
                // loading chapter's detail has vip == 0.
                val isWatchAd = fragment.viewModel.isFullBookPurchased || fragment.viewModel.purchasedChapterIds.contains(fragment.viewModel.currentChapterId())
                if (!isWatchAd) {
                    val chapterDetail = fragment.viewModel.currentChapter().detail
                    if (chapterDetail != null && chapterDetail.vip == 0) {
                        isVip = true
                    }
                } else {
                    isVip = true
                }
                if (BaseActivity.handleBackPressed(baseActivity, isVip, 10)) {
                    return
                }
            }
            // This shows the ad, then falls through to super.onBackPressed, which finishes the
            // activity. timerFinished is set once the reader has been open for a minute.
            if (!fragment.isReady() || fragment.viewModel.timerFinished) {
                fragment.showPlugScreenAd()
            } else {
                if (fragment.binding.readerPageView.isLockedPageShown()) {
                    // The exit reward dialog appears only on a locked page with the
                    // reader_ads_switch preference on. Otherwise the flow goes on to the library
                    // check.
                    if (AppGlobalHelpers.mPreferences2.getBoolean("reader_ads_switch", false)) {
                        // Tells the dialog whether a chapter_end ad is ready, so it can offer
                        // watching one.
                        val showWatchAds = fragment.adDelegate.hasReadyAds("chapter_end")
                        val dialogChapterId = fragment.viewModel.currentChapter().chapterId.toString()
                        val dialogChapterCode = fragment.viewModel.currentChapter().detail?.chapterCode ?: 0
                        val dialogBookId = fragment.bookId.toString()
                        val dialog = ExitRewardDialog()
                        val bundle = Bundle()
                        bundle.putBoolean("showWatchAds", showWatchAds)
                        bundle.putString("chapterId", dialogChapterId)
                        bundle.putInt("chapterCode", dialogChapterCode)
                        bundle.putString("bookId", dialogBookId)
                        dialog.arguments = bundle
                        dialog.onCloseClick = ReaderSetupSupplier(fragment, 23)
                        dialog.onRewardedAdsClick = ReaderSetupSupplier(fragment, 22)
                        dialog.onMissionsClick = ReaderSetupSupplier(fragment, 21)
                        dialog.onExtraClick = { AppGlobalHelpers.hideSystemBars(fragment.requireView()) }
                        dialog.show(fragment.childFragmentManager, "ExitRecommendBookDialog")

                        // Reports the dialog with the same chapter and book values it received,
                        // then returns so the activity stays open.
                        val trackChapterId = fragment.viewModel.currentChapter().chapterId.toString()
                        val trackChapterCode = fragment.viewModel.currentChapter().detail?.chapterCode ?: 0
                        val trackBookId = fragment.bookId.toString()
                        val properties = JSONObject()
                        properties.put("chapter_id", trackChapterId)
                        properties.put("chapter_code", trackChapterCode)
                        properties.put("book_id", trackBookId)
                        SensorsAnalytics.sensorsDataApi?.track("reader_nocoin_dialog_show", properties)
                        return
                    }
                }
                // A null or false library state counts as not in the library. The prompt's
                // negative callback shows the ad and its confirm adds the book, and the return
                // leaves closing to those callbacks.
                if (fragment.viewModel.libraryStateSubject.value != true) {
                    ErrorHelper.newConfirmDialog(
                        null,
                        fragment.getString(R.string.dialog_message_exit),
                        fragment.getString(R.string.no), fragment.getString(R.string.add)
                    ).apply {
                        dialogSize = {
                            fragment.showPlugScreenAd()
                        }
                        confirmListener = {
                            fragment.viewModel.addToLibrary()
                        }
                        show(fragment.childFragmentManager, "AddToLibraryDialog")
                    }
                    return
                }
                // The book is already in the library, so an ad is shown and super.onBackPressed
                // then finishes the activity.
                fragment.showPlugScreenAd()
            }
        }
        // Reached when no reader fragment is in the container, or after one of the ad branches
        // above.
        super.onBackPressed()
    }

}
