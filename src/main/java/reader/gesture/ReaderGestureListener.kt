/*
 * Turns touch gestures into page turns, text selection and taps for one of two reader views,
 * chosen by kind. A kind of 0 casts the view to BookPageView2, and any other value casts it to
 * ReaderView. GestureDetector calls onDown first, then onScroll while the finger moves, then
 * onFling or onSingleTapUp on release, and onLongPress for a held touch. On the ReaderView path,
 * drag state lives in the view's flags as two fields, bits 0x700 (mask 1792) and bits 0x70 (mask
 * 112), together with scrollStartX/Y and currentScrollX/Y. onDown resets that state, onScroll
 * picks a direction and moves the pages, and onFling either finishes the turn or animates the page
 * back.
 */
package reader.gesture

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.framework.common.ui.reader_group.ChapterEndListener
import app.framework.common.ui.reader_group.ReaderActionFunction
import app.framework.common.ui.reader_group.ReaderCallable
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.ReaderPageCallback
import app.framework.common.ui.reader_group.ReaderSettingsListener
import app.reader.drawables.ChapterCommentState
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.welvano.app.view.PageView
import com.welvano.app.view.ReaderView
import com.xm.analytics.SensorsAnalytics
import group.deny.app.reader.BookPageView2
import pagerender.ScrollRender
import app.reader.BadgeTextLayout
import app.reader.page.TextPage
import util.DensityUtils
import java.util.Objects

/**
 * kind decides which cast every callback makes. A view whose type does not match its kind makes
 * those casts throw ClassCastException on the first gesture.
 */
class ReaderGestureListener(
    val view: View,
    val kind: Int
) : GestureDetector.OnGestureListener {

    private fun handleEvent(e: MotionEvent) {}

    override fun onDown(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val view = view as BookPageView2
                // A value of 256 in bits 0x700 is what onFling sets when it starts an animated
                // settle. A touch during that settle stops the scroller where it is instead of
                // letting it run on.
                if ((view.pageState and 0x700) == 256) {
                    view.scroller.forceFinished(true)
                } else {
                    // With no settle running, the direction field (mask 112) goes back to 64, the
                    // undecided value that onScroll waits for. The state field (mask 1792) goes
                    // back to 512.
                    view.applyStateMask(64, 112)
                    view.applyStateMask(512, 1792)
                }
                return true
            }
            else -> {
                val view = view as ReaderView
                // A new touch clears the current text selection and its popup
                view.readerEventListener?.let { listener ->
                    val reader = (listener as ReaderPageCallback).fragment
                    reader.selectedText = ""
                    reader.popupTooltip?.dismiss(true)
                }
                // This is the same settle check as the BookPageView2 branch. Here the interrupted
                // animation is also reported to notifyScrollProgress with 1.0f.
                if ((view.flags and 0x700) == 256) {
                    view.getScroller().forceFinished(true)
                    view.notifyScrollProgress(1.0f)
                } else {
                    view.setFlags(64, 112)
                    view.setFlags(512, 1792)
                }
                // Drag offsets restart at zero, so a tap with no movement carries no offset over
                // from an earlier gesture.
                view.scrollStartX = 0
                view.scrollStartY = 0
                return true
            }
        }
    }

    /**
     * For ReaderView, this decides on release whether a drag turns the page. Nothing happens when
     * there is no current page or when a settle (256) is already running. Every branch returns
     * true.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (kind) {
            0 -> {
                val view = view as BookPageView2
                return true
            }
            else -> {
                val view = view as ReaderView
                if (view.currentPageView != null && (view.flags and 0x700) != 256) {
                    // Offsets are the total movement since the gesture's first event. A null e1
                    // counts as origin 0, so the offset becomes the raw e2 coordinate.
                    view.scrollStartX = (e2.x - (e1?.x ?: 0f)).toInt()
                    view.scrollStartY = (e2.y - (e1?.y ?: 0f)).toInt()

                    // 32 in the direction field means onScroll chose the next page. Any other
                    // value falls to the previous-page test.
                    val folderFlag = view.flags and 0x70
                    if (folderFlag == 32) {
                        // When tryOpenChapterEnd returns true, the fling does nothing more. Only
                        // false goes on to the turn test.
                        if (!view.tryOpenChapterEnd()) {
                            // The page turns when the dragged page sits under half the width, or
                            // when the leftward speed (negated velocityX) beats the minimum.
                            // Example: width 1080 and scrollStartX -580 gives currentScrollX 500,
                            // which is below 540 and turns with no speed. At 700 it would need
                            // velocityX below the negated minimum.
                            var readNext = view.currentScrollX < view.viewWidth / 2f || -velocityX > view.getMinFlingVelocityOf()
                            // This holds whenever the page has moved left from its rest position
                            // at the full width.
                            var shouldTurnPage = view.currentScrollX < view.viewWidth
                            // ScrollRender switches to the vertical axis with a two-thirds
                            // threshold. A height of 1920 gives 1280, so currentScrollY 1200 turns
                            // the page.
                            if (view.render is ScrollRender) {
                                readNext = view.currentScrollY < view.viewHeight / 3f * 2 || -velocityY > view.getMinFlingVelocityOf()
                                shouldTurnPage = view.currentScrollY < view.viewHeight
                            }

                            if (readNext) {
                                view.scrollToNextPage()
                            } else if (shouldTurnPage && (view.flags and 0x700) == 1024) {
                                // Not far enough: animate the page back into place
                                view.notifyScrollProgress(0f)
                                // The settle state (256) is marked and the direction reset to 64
                                // before the animation starts. That way onDown can stop it, and
                                // the next drag chooses a direction afresh.
                                view.setFlags(256, 1792)
                                view.setFlags(64, 112)
                                val scroller = view.getScroller()
                                val width = view.viewWidth
                                val startX = view.scrollStartX
                                val height = view.viewHeight
                                val startY = view.scrollStartY
                                // The animation runs from the dragged position (width + startX,
                                // which matches currentScrollX for a leftward drag) back by
                                // -startX to rest at the full width, over 400 ms. Example: width
                                // 1080 and startX -300 animate from 780 to 1080.
                                scroller.startScroll(
                                    width + startX,
                                    height + startY,
                                    -startX,
                                    -startY,
                                    400
                                )
                                // This requests a redraw so the view begins drawing the scroller's
                                // animation.
                                view.postInvalidate()
                            }
                        }
                    } else if (!view.isNextChapterBlocked()) {
                        // This mirrors the next-page test. The page turns when it is past half the
                        // width or when a rightward fling is faster than the minimum. onScroll
                        // clamps the previous page's position to no less than -pageOffset().
                        var readPrev = view.currentScrollX > view.viewWidth / 2f || velocityX > view.getMinFlingVelocityOf()
                        // This holds while the page has moved off the lower clamp -pageOffset()
                        // that onScroll applies.
                        var shouldTurnPage = view.currentScrollX > -view.render.pageOffset()
                        if (view.render is ScrollRender) {
                            // With ScrollRender the threshold is one third of the height, which is
                            // 640 for a height of 1920.
                            readPrev = view.currentScrollY > view.viewHeight / 3f || velocityY > view.getMinFlingVelocityOf()
                            shouldTurnPage = view.currentScrollY > -view.render.pageOffset()
                        }

                        if (readPrev) {
                            view.scrollToPrePage()
                        } else if (shouldTurnPage && (view.flags and 0x700) == 1024) {
                            view.notifyScrollProgress(0f)
                            view.setFlags(256, 1792)
                            view.setFlags(64, 112)
                            val scroller = view.getScroller()
                            val startX = view.scrollStartX
                            // The animation runs from the drag offset to -pageOffset() on both
                            // axes, the position the previous page is clamped to, over 400 ms.
                            scroller.startScroll(
                                startX,
                                view.scrollStartY,
                                -startX - view.render.pageOffset(),
                                -view.scrollStartY - view.render.pageOffset(),
                                400
                            )
                            view.postInvalidate()
                        }
                    }
                }
                return true
            }
        }
    }

    /**
     * For ReaderView, this selects the paragraph under the finger and shows the selection popup.
     * The BookPageView2 branch does nothing.
     */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> {
                val view = view as BookPageView2
                return
            }
            else -> {
                val view = view as ReaderView
                // Text selection at the touch point
                if (view.currentPageView != null) {
                    val pageView = view.currentPageView!!
                    // Touch coordinates are moved into page-content space. x loses the start
                    // margin, and y loses twice the top margin, the text padding and the extra top
                    // margin. onSingleTapUp uses the same conversion for paragraph comment
                    // markers.
                    val selected = pageView.selectParagraphAt(
                        e.x - view.mLayout.settings.marginStart,
                        e.y - view.mLayout.settings.marginTop * 2 - view.mLayout.paints.getTextPadding() - view.mLayout.settings.marginTopExtra
                    )
                    // When no paragraph lies at that point, the long press has no further effect.
                    if (selected) {
                        // Once a paragraph is selected, readerEventListener must be set, because
                        // the !! throws on null.
                        val readerPageCallback = view.readerEventListener!!
                        val selectedText = view.currentPageView!!.selectionText
                        val chapterId = view.currentPageView!!.currentPageItem.chapterId
                        val touchY = e.y
                        val firstLine = view.currentPageView!!.selectedParagraph
                        view.currentPageView!!.paragraphEdited
                        val reader = (readerPageCallback as ReaderPageCallback).fragment
                        // The fragment keeps the selected text so that onDown can clear it on the
                        // next touch.
                        reader.selectedText = selectedText
                        // Place the popup above the touch point unless it is too close to the top
                        if (touchY > DensityUtils.dpToPx(150f)) {
                            // Example: if 150, 72 and 36 dp come to 450, 216 and 108 px, a touch
                            // at y 900 puts the popup at 684 with the first flag true. A touch at
                            // y 300 puts it at 408 with the flag false.
                            reader.showAutoReadingTooltip(
                                true,
                                touchY - DensityUtils.dpToPx(72f),
                                firstLine,
                                selectedText.trim()
                            )
                        } else {
                            reader.showAutoReadingTooltip(
                                false,
                                DensityUtils.dpToPx(36f) + touchY,
                                firstLine,
                                selectedText.trim()
                            )
                        }
                        // This redraws the page so the selection highlight appears.
                        view.refreshCurrentPage()
                    }
                }
                return
            }
        }
    }

    /**
     * For ReaderView, this tracks a drag. It cancels any selection first. Otherwise it picks a
     * direction once and lays out the two pages at the clamped offset. Every branch returns true.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (kind) {
            0 -> {
                val view = view as BookPageView2
                return true
            }
            else -> {
                val view = view as ReaderView
                val nextPageViews = view.nextPages
                if (view.currentPageView != null) {
                    val currentPageView = view.currentPageView!!
                    // A selection takes priority. The scroll event that finds it only clears it,
                    // and no page moves during that event.
                    if (currentPageView.selectedParagraphPosition >= 0) {
                        // Scrolling cancels the current selection
                        view.currentPageView!!.selectedParagraphPosition = -1
                        view.refreshCurrentPage()
                    } else if ((view.flags and 0x700) != 256) {
                        // These are the same total offsets from the first event that onFling
                        // computes, with a null e1 treated as 0.
                        view.scrollStartX = (e2.x - (e1?.x ?: 0f)).toInt()
                        view.scrollStartY = (e2.y - (e1?.y ?: 0f)).toInt()

                        // The direction is chosen only while the field is 64, which is on the
                        // first moving event after onDown. Later events keep it even if the finger
                        // reverses.
                        if ((view.flags and 0x70) == 64) {
                            // A positive offset (dragging right, or down with ScrollRender)
                            // selects the previous page (16). Zero or a negative offset selects
                            // the next page (32).
                            val shouldPrev = if (view.render is ScrollRender) {
                                view.scrollStartY > 0
                            } else {
                                view.scrollStartX > 0
                            }
                            if (shouldPrev) {
                                // The previous page view is made visible before it is laid out.
                                view.getPrePageView()?.visibility = View.VISIBLE
                                view.setFlags(16, 112)
                            } else {
                                view.setFlags(32, 112)
                            }
                        }

                        val currentFolder = view.flags and 0x70
                        if (currentFolder == 16) {
                            // The event ends without moving pages or setting the dragging state in
                            // two cases. One is when there is no previous page in the chapter and
                            // none queued. The other is when the chapter is blocked.
                            if ((!view.hasPrePageInChapter() && view.prePages.isEmpty()) || view.isNextChapterBlocked()) {
                                return true
                            }
                            // The previous page is clamped to go no further than -pageOffset().
                            // Example: with pageOffset() 1080, startX 300 stays 300, while startX
                            // -1500 becomes -1080.
                            view.currentScrollX = Math.max(view.scrollStartX, -view.render.pageOffset())
                            view.currentScrollY = Math.max(view.scrollStartY, -view.render.pageOffset())
                            view.render.layoutPages(
                                view.getPrePageView(),
                                view.currentPageView,
                                view.currentScrollX,
                                view.currentScrollY,
                                view.viewWidth,
                                view.viewHeight
                            )
                            view.notifyScrollProgress(null)
                        }
                        if (currentFolder == 32) {
                            // The event ends early when there is neither a next page in the
                            // chapter nor a queued next page, or when tryOpenChapterEnd takes
                            // over.
                            if ((!view.hasNextPageInChapter() && nextPageViews.isEmpty()) || view.tryOpenChapterEnd()) {
                                return true
                            }
                            val width = view.viewWidth
                            // The next-page position is the offset shifted by the width and capped
                            // at the width. Example: width 1080 and scrollStartX -300 give 780,
                            // while a rightward drift to 50 is capped at 1080.
                            view.currentScrollX = Math.min(view.scrollStartX + width, width)
                            val height = view.viewHeight
                            view.currentScrollY = Math.min(view.scrollStartY + height, height)
                            // The current page and the last entry of nextPages are laid out
                            // together at the capped position.
                            view.render.layoutPages(
                                view.currentPageView,
                                nextPageViews.last(),
                                view.currentScrollX,
                                view.currentScrollY,
                                view.viewWidth,
                                view.viewHeight
                            )
                            view.notifyScrollProgress(null)
                        }
                        // This marks the dragging state 1024, which onFling requires before it
                        // animates a page back.
                        view.setFlags(1024, 1792)
                    }
                }
                return true
            }
        }
    }

    override fun onShowPress(e: MotionEvent) {
        when (kind) {
            0 -> {
                // BookPageView2: no action
            }
            else -> {
                // ReaderView: no action
            }
        }
    }

    /**
     * For ReaderView, taps are tested in this order: selection clear, chapter-end ad, gift,
     * comment and badge buttons, paragraph comment markers, then the centre and side zones. The
     * first hit returns.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val view = view as BookPageView2
                if (view.pageRect.contains(e.x.toInt(), e.y.toInt())) {
                    // Tap inside the page rect: no action
                } else {
                    // Tap outside the page rect: no action
                }
                return true
            }
            else -> {
                val readerView = view as ReaderView
                if (readerView.currentPageView != null) {
                    val currentPageView = readerView.currentPageView!!
                    // A tap while a paragraph is selected only clears the selection and does
                    // nothing else.
                    if (currentPageView.selectedParagraphPosition >= 0) {
                        readerView.currentPageView!!.selectedParagraphPosition = -1
                        readerView.refreshCurrentPage()
                        return true
                    }
                }

                // Ad at the end of the chapter
                if (readerView.currentPageView != null && readerView.onEndAdClickListener != null) {
                    val pageView = readerView.currentPageView!!
                    val x = e.x.toInt()
                    val y = e.y.toInt()
                    val endAd = pageView.mChapterEndAdDrawable
                    // Only end-of-chapter pages that have an ad drawable are hit-tested.
                    if (pageView.endPage && endAd != null) {
                        val bounds = (endAd as BadgeTextLayout).measuredBounds
                        val rect = Rect()
                        // roundOut widens the float bounds to whole pixels, so a tap on a partly
                        // covered edge pixel still counts as inside.
                        bounds.roundOut(rect)
                        if (rect.contains(x, y)) {
                            readerView.onEndAdClickListener?.invoke()
                            return true
                        }
                    }
                }

                // Buttons on the chapter end page
                val currentPageView = readerView.currentPageView
                if (currentPageView != null && readerView.chapterEndActionListener != null) {
                    val giftPageView = readerView.currentPageView!!
                    val giftX = e.x.toInt()
                    val giftY = e.y.toInt()
                    val giftDraw = giftPageView.mChapterEndGiftAndCommentDrawable
                    if (giftPageView.endPage && giftDraw != null) {
                        // A tap inside giftRect runs ReaderActionFunction(reader, 11) through
                        // requireLoginThen with 100. A null rect means the gift button cannot be
                        // hit.
                        val giftRect = (giftDraw as ChapterCommentState).giftRect
                        if (giftRect != null && giftRect.contains(giftX.toFloat(), giftY.toFloat())) {
                            val chapterEndListener = readerView.chapterEndActionListener!!
                            val reader = (chapterEndListener as ChapterEndListener).host
                            reader.requireLoginThen(100, action = ReaderActionFunction(reader, 11))
                            return true
                        }
                    }

                    val emptyPageView = readerView.currentPageView!!
                    val emptyX = e.x.toInt()
                    val emptyY = e.y.toInt()
                    val emptyDraw = emptyPageView.mChapterEndGiftAndCommentDrawable
                    if (emptyPageView.endPage && emptyDraw != null && RectF().contains(emptyX.toFloat(), emptyY.toFloat())) {
                        readerView.chapterEndActionListener!!
                        return true
                    }

                    val commentPageView = readerView.currentPageView!!
                    val commentX = e.x.toInt()
                    val commentY = e.y.toInt()
                    val commentDraw = commentPageView.mChapterEndGiftAndCommentDrawable
                    if (commentPageView.endPage && commentDraw != null) {
                        // The comment button works like the gift button, but passes "reader" and
                        // ReaderActionFunction(reader, 12).
                        val commentRect = (commentDraw as ChapterCommentState).commentRect
                        if (commentRect != null && commentRect.contains(commentX.toFloat(), commentY.toFloat())) {
                            val chapterEndListener = readerView.chapterEndActionListener!!
                            val chapterId = readerView.currentPageView!!.currentPageItem.chapterId
                            val reader = (chapterEndListener as ChapterEndListener).host
                            reader.requireLoginThen(100, "reader", ReaderActionFunction(reader, 12))
                            return true
                        }
                    }

                    val badgePageView = readerView.currentPageView!!
                    val badgeX = e.x.toInt()
                    val badgeY = e.y.toInt()
                    val badgeDraw = badgePageView.mChapterEndGiftAndCommentDrawable
                    var badgeClicked = false
                    if (badgePageView.endPage && badgeDraw != null) {
                        val badgeRect = (badgeDraw as ChapterCommentState).badgeRect
                        if (badgeRect != null && badgeRect.contains(badgeX.toFloat(), badgeY.toFloat())) {
                            // A hit on the badge only counts when the chapter has comments. Comments
                            // not loaded yet count as none.
                            badgeClicked = (badgePageView.currentPageItem.comments?.comments?.size ?: 0) > 0
                        }
                    }
                    // showCommentsDialog receives the chapter id of the page that was tapped.
                    if (badgeClicked) {
                        val chapterEndListener = readerView.chapterEndActionListener!!
                        val chapterId = readerView.currentPageView!!.currentPageItem.chapterId
                        (chapterEndListener as ChapterEndListener).showCommentsDialog(chapterId)
                        return true
                    }

                    val otherPageView = readerView.currentPageView!!
                    val otherX = e.x.toInt()
                    val otherY = e.y.toInt()
                    val otherDraw = otherPageView.mChapterEndGiftAndCommentDrawable
                    if (otherPageView.endPage && otherDraw != null && RectF().contains(otherX.toFloat(), otherY.toFloat())) {
                        val chapterEndListener = readerView.chapterEndActionListener!!
                        val chapterId = readerView.currentPageView!!.currentPageItem.chapterId
                        (chapterEndListener as ChapterEndListener).showCommentsDialog(chapterId)
                        return true
                    }
                    readerView.currentPageView!!
                }
                if (readerView.currentPageView != null && readerView.onStartReadClickListener != null) {
                    readerView.currentPageView!!
                }

                // Paragraph comment markers
                if (readerView.currentPageView != null) {
                    val pageView = readerView.currentPageView!!
                    // This is the same content-space conversion as onLongPress, so the marker
                    // rects and the line positions share one origin.
                    val pageX = e.x - readerView.mLayout.settings.marginStart
                    val pageY = e.y - readerView.mLayout.settings.marginTop * 2 - readerView.mLayout.paints.getTextPadding() - readerView.mLayout.settings.marginTopExtra
                    var handled = false
                    // Markers are tested only when the page shows paragraph comments and its
                    // content is a TextPage.
                    if (pageView.showParagraphComments) {
                        val content = pageView.currentPageItem.page
                        if (content is TextPage) {
                            val lines = content.lines
                            // Find the line under the touch point
                            val index = lines.binarySearch { PageView.compareLineToY(pageY, pageView, it) }
                            if (index >= 0) {
                                val line = lines[index]
                                val paraIndex = line.paragraphIndex
                                // The marker rect is looked up only for a line that ends its
                                // paragraph. A missing entry in paragraphCommentRects means that
                                // paragraph has no marker.
                                if (line.paragraphEnd) {
                                    val rect = pageView.paragraphCommentRects[paraIndex]
                                    if (rect != null && RectF(rect).contains(pageX, pageY)) {
                                        // The tapped paragraph is recorded on the page view before
                                        // the dialog code below reads the page's paragraph data.
                                        pageView.commentParagraphIndex = paraIndex
                                        handled = true
                                    }
                                }
                            }
                        }
                    }
                    if (handled) {
                        val paraIndex = readerView.currentPageView!!.clickedCommentParagraphIndex
                        val readerPageCallback = readerView.readerEventListener!!
                        val chapterId = readerView.currentPageView!!.currentPageItem.chapterId
                        val paragraphText = readerView.currentPageView!!.textOfParagraph
                        val isVip = (readerPageCallback as ReaderPageCallback).fragment.viewModel.currentChapter().detail?.vip == 1
                        val reader = (readerPageCallback as ReaderPageCallback).fragment
                        // Paragraph 1 of a VIP chapter goes through requireLoginThen with a
                        // ReaderCallable instead of opening the list directly. A null detail
                        // counts as not VIP.
                        if (paraIndex == 1 && isVip) {
                            reader.requireLoginThen(
                                100,
                                "reader",
                                ReaderCallable(reader, paraIndex, paragraphText, 0)
                            )
                        } else {
                            val bookId = reader.bookId
                            // A chapter with no detail sends chapter code 0.
                            val chapterCode = reader.viewModel.currentChapter().detail?.chapterCode ?: 0
                            val isAuthor = reader.viewModel.isAuthor()
                            val isNight = reader.readerLayout().settings.config.isNightMode()
                            // The dialog gets its parameters through the argument bundle, using
                            // type 5 and source page "paragraph_comment". It also gets two helper
                            // objects built on the reader with 3.
                            val commentListDialog = CommentListDialog()
                            val bundle = Bundle()
                            bundle.putInt("type", 5)
                            bundle.putInt("book_id", bookId)
                            bundle.putInt("chapter_id", chapterId)
                            bundle.putInt("chapter_code", chapterCode)
                            bundle.putInt("index_of_paragraph", paraIndex)
                            bundle.putBoolean("night_mode", isNight)
                            bundle.putBoolean("isAuthor", isAuthor)
                            bundle.putString("paragraph_content", paragraphText)
                            bundle.putString("source_page", "paragraph_comment")
                            commentListDialog.setArguments(bundle)
                            commentListDialog.commentListHelper = ChapterEndListener(reader, 3)
                            commentListDialog.welvaNoHelper = ReaderSettingsListener(reader, 3)
                            // The dialog is shown in the reader fragment's child fragment manager
                            // under the tag "CommentsListDialog", so it belongs to that fragment.
                            commentListDialog.show(
                                reader.childFragmentManager,
                                "CommentsListDialog"
                            )
                            val bookIdText = reader.bookId.toString()
                            val chapterIdText = chapterId.toString()
                            val paragraphIndexText = paraIndex.toString()
                            val analyticsReady = SensorsAnalytics.sdkReady
                        }
                        // The page is redrawn after either branch.
                        readerView.refreshCurrentPage()
                        return true
                    }
                }

                val tapX = e.x.toInt()
                val tapY = e.y.toInt()
                // centerRect must be non-null here. A tap inside it toggles the bottom bar while
                // auto reading is playing, and the top bar otherwise.
                if (readerView.centerRect!!.contains(tapX, tapY)) {
                    val callback = readerView.centerTapListener
                    if (callback != null) {
                        val reader = (callback as ReaderPageCallback).fragment
                        if (reader.mAutoReadingController.isPlaying()) {
                            reader.toggleBottomBar()
                        } else {
                            reader.toggleTopBar()
                        }
                    }
                } else if (readerView.currentPageView != null) {
                    // Right side or lower middle: next page
                    val nextX = e.x
                    val nextY = e.y
                    val width = readerView.viewWidth
                    // The next-page zone is the right quarter of the width, or the lower quarter
                    // of the height anywhere beyond the left quarter. Example: on 1080×1920, x 900
                    // turns forward at any height, and so does x 500 with y 1500.
                    if (nextX >= width * 3 / 4f || (nextX >= width / 4f && nextY >= readerView.viewHeight * 3 / 4f)) {
                        // A running settle (256) makes the tap skip this turn. tryOpenChapterEnd
                        // gets the first chance to handle the tap, and when it returns true no
                        // page scroll starts.
                        if ((readerView.flags and 0x700) != 256) {
                            if (readerView.tryOpenChapterEnd()) {
                                return true
                            }
                            readerView.scrollToNextPage()
                            return true
                        }
                    }
                    // Left side or upper middle: previous page
                    val prevX = e.x
                    val prevY = e.y
                    val prevWidth = readerView.viewWidth
                    val quarter = prevWidth / 4f
                    // For a 1080×1920 view, this branch is taken when x ≤ 270, or when x ≤ 810 and
                    // y < 480. `quarter` is derived from the width; the y test uses a quarter of the height.
                    if (prevX <= quarter || (prevX <= prevWidth * 3 / 4f && prevY < readerView.viewHeight / 4f)) {
                        // As with the next-page branch, a settle in progress skips the turn. A
                        // blocked chapter also prevents scrolling to the previous page.
                        if ((readerView.flags and 0x700) != 256) {
                            val currentChapter = readerView.currentPageView!!.currentPageItem.chapterId
                            Objects.toString(readerView.mPreChapterItem)
                            if (!readerView.isNextChapterBlocked()) {
                                readerView.scrollToPrePage()
                            }
                        }
                    }
                }
                // Every ReaderView tap returns true, whether or not it hit anything.
                return true
            }
        }
    }
}
