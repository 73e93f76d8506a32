package app.framework.common.ui.reader_group

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.room.util.SharedHelpers
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import app.framework.common.ui.reader_group.payment.PaymentLoadingDialog
import app.framework.common.ui.reader_group.payment.PaymentViewModel
import app.framework.common.ui.reader_group.payment.PaymentViewModelFactory
import billing.PaymentClientFactory
import store.channel.StoreChannels
import com.bumptech.glide.AppWorkFacade
import com.facebook.appevents.ReaderAndHashHelpers
import com.google.android.gms.common.GoogleApiAvailability
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModel
import com.fentalix.app.ui.bookdetail.BookReportDialog
import com.fentalix.app.ui.mine.VipInfoViewModel
import com.fentalix.app.ui.reader.TextFontType
import com.xm.analytics.SensorsAnalytics
import app.dispatch3.ViewModelFactory
import group.deny.reader.graphic.`LayoutHelper2$LANG` as LANG
import group.deny.snsauth.AuthManager
import group.deny.snsauth.FragmentBuilder
import com.fentalix.app.ui.download.ChapterDownloadActivity
import java.util.Locale
import app.layout.PaintSet
import app.layout.TextPaginator
import app.navigation.DeepLinkRouter
import app.ui.PopupViewHolder
import app.reader.ChapterViewModel
import app.reader.ReaderSettingsViewModel
import app.reader.style.ReaderStyle
import android.content.Intent
import com.fentalix.app.ui.rewards.RewardsActivity
import app.reader.style.ThemeProvider

/**
 * One Function0<Any?> that switches on caseId. Value cases return an object. Action cases return Unit.
 * Any id not listed returns the add_library argument, or false.
 */
class ReaderSetupSupplier(
    private val fragment: WelvaNoFragment,
    private val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val owner = fragment.requireActivity()
                // Scoped to the activity, so fragments in the same activity share this view model;
                // the other view models are scoped to this fragment.
                ViewModelProvider(owner, ViewModelFactory(3))[ChapterViewModel::class.java]
            }
            1 -> {
                ViewModelProvider(fragment, ViewModelFactory(13))[VipInfoViewModel::class.java]
            }
            2 -> {
                ViewModelProvider(fragment, ViewModelFactory(6))[BookDetailViewModel::class.java]
            }
            3 -> {
                // Every payment client is added as an observer of the fragment lifecycle.
                PaymentClientFactory.create(fragment.requireContext(), fragment, fragment.platformList.value)
                    .also { clients ->
                        clients.values.forEach { fragment.lifecycle.addObserver(it) }
                    }
            }
            4 -> {
                ViewModelProvider(fragment, PaymentViewModelFactory(fragment.billingClientsLazy.value as Map<String, Any>, fragment.bookId.toString(), fragment.platformList.value, 0))[PaymentViewModel::class.java]
            }
            5 -> {
                // Case 11 of this supplier runs as the callback and marks the banner closed.
                fragment.adDelegate.showAd("banner_ad_close", ReaderSetupSupplier(fragment, 11) as () -> Unit)
                Unit
            }
            6 -> {
                if (!fragment.pageTag.isNullOrEmpty()) {
                    fragment.pageTag?.let { url ->
                        DeepLinkRouter().openUrlFromSource(
                            fragment.requireContext(), url, "reader"
                        )
                    }
                }
                Unit
            }
            7 -> {
                // Play services returns 0 when available. If it is 0, or there is only one
                // channel, the list is returned unchanged; otherwise "googleplay" is removed.
                val isOnlyHuawei = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fragment.requireContext())
                StoreChannels.channelNames.toMutableList().apply {
                    if (size == 1 || isOnlyHuawei == 0) {
                        // This return exits invoke itself, not just the apply block, so the
                        // mutable list is the result.
                        return this
                    }
                    remove("googleplay")
                }
            }
            8 -> PaymentLoadingDialog(
                fragment.requireContext(),
                R.style.Theme_AppCompat_Dialog_Loading_Transparent
            ).apply {
                // Back can cancel the dialog; a tap outside it cannot.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
            }
            9 -> {
                BookReportDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean("is_report_chapter", true)
                    }
                    // ReaderEventHandler2 case 20 handles the chapter type chosen in the report
                    // dialog. The popup is then dismissed and the top bar toggled.
                    chapterTypeListener = ReaderEventHandler2(fragment, 20)
                }.show(fragment.childFragmentManager, null)
                fragment.statusHelper.popupWindow.dismiss()
                fragment.toggleTopBar()
                Unit
            }
            10 -> {
                // binding!! throws once the binding has been released.
                ChapterDownloadActivity.start(fragment.requireContext(), fragment.binding!!.readerBookName.text.toString(), fragment.bookId)
                Unit
            }
            11 -> { fragment.bannerHidden = true; fragment.updateBannerAd(0); Unit }
            12 -> {
                ViewModelProvider(fragment, ViewModelFactory(2))[ReaderSettingsViewModel::class.java]
            }
            13 -> {
                val context = fragment.requireContext()
                val holder = PopupViewHolder(context)
                val popupWindow = holder.popupWindow
                popupWindow.isFocusable = true
                popupWindow.update()
                popupWindow.contentView = LayoutInflater.from(context).inflate(R.layout.reader_toolbar_more_layout, null)
                popupWindow.update()
                popupWindow.animationStyle = R.style.PopupAnimationStyle
                popupWindow.update()
                holder
            }
            14 -> {
                val childManager = fragment.childFragmentManager
                val builder = FragmentBuilder(childManager).apply {
                    title = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
                    message = "YOUR_APP_ID"
                }
                AuthManager(childManager, builder)
            }
            15 -> {
                ReaderPageMarginProvider(fragment)
            }
            16 -> {
                // Falls back to "other" when there are no arguments or no source_page.
                fragment.arguments?.getString("source_page") ?: "other"
            }
            17 -> {
                // May return null; unlike source_page, there is no default.
                fragment.arguments?.getString("source_position")
            }
            18 -> {
                val context = fragment.requireContext()
                val themeProvider = ThemeProvider.create(
                    ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getString(
                            "theme_id",
                            "default.light"
                        )!!
                )
                // ReaderAndHashHelpers.defaultReaderStyle is used when set; otherwise ReaderAndHashHelpers.newReaderStyle builds defaults from the theme.
                val defRS =
                    ReaderAndHashHelpers.defaultReaderStyle ?: ReaderAndHashHelpers.newReaderStyle(
                        themeProvider
                    )
                // Each stored preference overrides the matching default from defRS.
                val readerStyle = ReaderStyle(themeProvider).apply {
                    primaryFontSize = ReaderAndHashHelpers.readerOptionPrefs(context).getInt(
                        "primary_font_size",
                        defRS.primaryFontSize
                    )
                    secondaryFontSize = ReaderAndHashHelpers.readerOptionPrefs(context).getInt(
                        "secondary_font_size",
                        defRS.secondaryFontSize
                    )
                    marginTop = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt("margin_top", defRS.marginTop)
                    marginStart = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt("margin_start", defRS.marginStart)
                    marginEnd = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt("margin_end", defRS.marginEnd)
                    marginBottom = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt("margin_bottom", defRS.marginBottom)
                    lineSpaceExtra = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt("line_space_extra", defRS.lineSpaceExtra)
                    paragraphSpaceExtra = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt(
                            "paragraph_space_extra",
                            defRS.paragraphSpaceExtra
                        )
                    paragraphSpaceMulti = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getFloat(
                            "paragraph_space_multi",
                            defRS.paragraphSpaceMulti
                        )
                    headerMarginTop = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt(
                            "header_margin_top",
                            defRS.headerMarginTop
                        )
                    headerMarginBottom = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt(
                            "header_margin_bottom",
                            defRS.headerMarginBottom
                        )
                    marginTopExtra = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getInt(
                            "margin_top_extra",
                            defRS.marginTopExtra
                        )
                    indent = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getBoolean("indent", defRS.indent)
                    justify = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getBoolean("justify", defRS.justify)
                    fontName = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getString("restoreTheme", defRS.fontName) ?: ""
                    // language is stored as a string and matched against the [LANG] values
                    val language = ReaderAndHashHelpers.readerOptionPrefs(context)
                        .getString("lang", null)
                    if (language != null) {
                        val lan = LANG.values().firstOrNull {
                            // Lowercasing with Locale.ENGLISH keeps the match independent of the
                            // device locale. A value that matches no LANG falls back to
                            // defRS.language.
                            it.value == language.lowercase(Locale.ENGLISH)
                        }
                            ?: defRS.language
                        this.language = lan
                    } else {
                        this.language = defRS.language
                    }
                    // load typeface
                    typeface = when (fragment.settingsStore.getTextFontType()) {
                        TextFontType.LATO -> ResourcesCompat.getFont(fragment.requireContext(), R.font.lato_font)
                        TextFontType.LIBRE -> ResourcesCompat.getFont(fragment.requireContext(), R.font.librebaskerville_font)
                        else -> Typeface.DEFAULT
                    }
                }
                TextPaginator(PaintSet(), readerStyle)
            }
            19 -> {
                // Returns 0 when arguments are missing or have no book_id.
                fragment.arguments?.getInt("book_id") ?: 0
            }
            20 -> {
                fragment.arguments?.getInt("chapter_id") ?: 0
            }
            21 -> {
                fragment.rewardsLauncher.launch(Intent(fragment.requireContext(), RewardsActivity::class.java))
                Unit
            }
            22 -> {
                fragment.adDelegate.showAd("chapter_end", null)
                Unit
            }
            23 -> {
                fragment.exitReader()
                Unit
            }
            24 -> {
                fragment.viewModel.reloadChapter(0, false)
                Unit
            }
            25 -> {
                fragment.exitReader()
                Unit
            }
            26 -> {
                // REPLACE is passed with the worker name, and the work is enqueued before the
                // reader exits.
                SharedHelpers.enqueueUniqueWorker("AddToBookshelfWorker", workDataOf("book_id" to fragment.bookId), AppWorkFacade.workManager, "AddToBookshelfWorker", ExistingWorkPolicy.REPLACE)
                // If there is no current book, the status sent is the string "null".
                SensorsAnalytics.trackAddToLibrary(fragment.bookId.toString(), fragment.viewModel.currentBook()?.status.toString(), true, "3")
                fragment.exitReader()
                Unit
            }
            27 ->
                {
                    // The current chapter id is saved before the chapter-end ad is shown.
                    // binding!! throws if the binding was released.
                    fragment.pendingChapterId = fragment.viewModel.currentChapter().chapterId
                    fragment.adDelegate.showAd("chapter_end", null)
                    fragment.binding!!.readerPageView.refresh()
                    Unit
                }

            28 -> {
                fragment.shouldOpenAutoReading = true
                Unit
            }
            else -> {
                // false when arguments are missing or have no add_library.
                fragment.arguments?.getBoolean("add_library") ?: false
            }
        }
    }
}
