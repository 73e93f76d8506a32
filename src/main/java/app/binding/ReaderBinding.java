/*
 * Holds typed references to the many views of the reader layout, whose root is a
 * CustomDrawerLayout. bind walks the tree from an already inflated root, looking up 44 ids in a
 * fixed order; each lookup runs only inside the previous one's null check. If every lookup
 * succeeds, the constructor stores the views and fetches three more directly from the root with
 * findViewById. If any lookup returns null, control breaks out of a labeled block to a single
 * throw naming that id. Three required views are checked but not stored, and one of them is passed
 * through ReaderMenuMoreBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.ui.reader.AutoReadingLineView;
import com.fentalix.app.ui.reader.ReaderSettingView;
import com.fentalix.app.ui.reader.mark.CustomDrawerLayout;
import com.fentalix.app.widgets.CustomDrawableTextView;
import com.fentalix.app.widgets.LimitChronometer;
import com.fentalix.app.widgets.LoadingView;
import com.welvano.app.view.ReaderView;

import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;
import elritix.io.component.widget.CustomTouchView;

/**
 * Built through bind or the public constructor only. There is no inflate method, so the layout
 * must be inflated elsewhere and its root handed in.
 */
public final class ReaderBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot. When bind builds the binding, this and drawerLayout are
     * the same object.
     */
    @NonNull
    public final CustomDrawerLayout rootView;

    /**
     * adContainer, adContainerClose, adContainerMark and adContainerParent come from four separate
     * required lookups with different classes, so a wrong class on any one of them fails the whole
     * bind.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final AppCompatTextView adContainerClose;

    /**
     * Kept as a plain View: bind only checks that adContainer_mark exists and applies no cast, so
     * a view of any class passes.
     */
    @NonNull
    public final View adContainerMark;

    @NonNull
    public final ConstraintLayout adContainerParent;

    @NonNull
    public final AutoReadingLineView autoReadLine;

    @NonNull
    public final LinearLayout bookMarkView;

    /**
     * One of three StatusLayout fields, with readerCatalogState and readerStatus. Because they
     * share a type, only their constructor positions keep them apart.
     */
    @NonNull
    public final StatusLayout bookmarkStatusLayout;

    @NonNull
    public final RecyclerView bookmarksList;

    @NonNull
    public final TextView chaptersTotalDes;

    @NonNull
    public final TextView commentSwitch;

    /**
     * First of six FrameLayout fields. bind fills them by position, so reordering constructor
     * parameters of this type would still compile but mix them up.
     */
    @NonNull
    public final FrameLayout drawerViewContent;

    @NonNull
    public final FrameLayout giftSuccessFrame;

    @NonNull
    public final AppCompatImageView giftSuccessImage;

    @NonNull
    public final ShapeableImageView indexBookImage;

    @NonNull
    public final LimitChronometer limitTime;

    @NonNull
    public final CustomDrawableTextView readerAutoReadingController;

    @NonNull
    public final TextView readerBookName;

    @NonNull
    public final ConstraintLayout readerBottomPanel;

    @NonNull
    public final ListView readerCatalog;

    @NonNull
    public final AppCompatTextView readerCatalogCurrentChapter;

    @NonNull
    public final InsetsHeaderLayout readerCatalogPanel;

    @NonNull
    public final FrameLayout readerCatalogPositionPointer;

    @NonNull
    public final AppCompatTextView readerCatalogPositionPointerBottom;

    @NonNull
    public final AppCompatTextView readerCatalogPositionPointerTop;

    @NonNull
    public final StatusLayout readerCatalogState;

    @NonNull
    public final ImageView readerCommentSwitch;

    @NonNull
    public final FrameLayout readerContainer;

    @NonNull
    public final TextView readerDownload;

    /**
     * The root again: bind casts rootView to CustomDrawerLayout once and passes that one object
     * both for rootView and for this field.
     */
    @NonNull
    public final CustomDrawerLayout drawerLayout;

    @NonNull
    public final LoadingView readerLoadingIndicator;

    @NonNull
    public final ReaderView readerPageView;

    @NonNull
    public final TextView readerSettingAddLibraryText;

    @NonNull
    public final TextView readerSettingAutoRead;

    @NonNull
    public final FrameLayout readerSettingBackground;

    @NonNull
    public final FrameLayout readerSettingOutline;

    @NonNull
    public final ReaderSettingView readerSettingView;

    @NonNull
    public final StatusLayout readerStatus;

    /**
     * tableContent and tableMark are both AppCompatTextView and sit next to each other in the
     * constructor, so their argument order in bind is what tells them apart.
     */
    @NonNull
    public final AppCompatTextView tableContent;

    @NonNull
    public final AppCompatTextView tableMark;

    @NonNull
    public final Toolbar toolbar;

    /**
     * topPanel is both required by bind and stored here.
     */
    @NonNull
    public final AppBarLayout topPanel;

    @NonNull
    public final CustomTouchView touchView;

    /** The battery and time marks of the top bar, looked up by id from the root. */
    @NonNull
    public final View batteryView;

    /**
     * Fetched in the constructor together with batteryView and chapterEndView, not passed in by
     * bind.
     */
    @NonNull
    public final View timeView;

    /** The view shown over the page at a chapter's end. */
    @NonNull
    public final View chapterEndView;

    /**
     * Stores the given views by position and does no null or type checks of its own beyond the
     * parameter types. Many parameters share a type, so a swapped pair of arguments still
     * compiles.
     */
    public ReaderBinding(@NonNull CustomDrawerLayout rootView, @NonNull LinearLayout adContainer,
                          @NonNull AppCompatTextView adContainerClose, @NonNull View adContainerMark,
                          @NonNull ConstraintLayout adContainerParent, @NonNull AutoReadingLineView autoReadLine,
                          @NonNull LinearLayout bookMarkView, @NonNull StatusLayout bookmarkStatusLayout,
                          @NonNull RecyclerView bookmarksList, @NonNull TextView chaptersTotalDes,
                          @NonNull TextView commentSwitch, @NonNull FrameLayout drawerViewContent,
                          @NonNull FrameLayout giftSuccessFrame, @NonNull AppCompatImageView giftSuccessImage,
                          @NonNull ShapeableImageView indexBookImage, @NonNull LimitChronometer limitTime,
                          @NonNull CustomDrawableTextView readerAutoReadingController,
                          @NonNull TextView readerBookName, @NonNull ConstraintLayout readerBottomPanel,
                          @NonNull ListView readerCatalog,
                          @NonNull AppCompatTextView readerCatalogCurrentChapter,
                          @NonNull InsetsHeaderLayout readerCatalogPanel,
                          @NonNull FrameLayout readerCatalogPositionPointer,
                          @NonNull AppCompatTextView readerCatalogPositionPointerBottom,
                          @NonNull AppCompatTextView readerCatalogPositionPointerTop,
                          @NonNull StatusLayout readerCatalogState, @NonNull ImageView readerCommentSwitch,
                          @NonNull FrameLayout readerContainer, @NonNull TextView readerDownload,
                          @NonNull CustomDrawerLayout drawerLayout,
                          @NonNull LoadingView readerLoadingIndicator,
                          @NonNull ReaderView readerPageView,
                          @NonNull TextView readerSettingAddLibraryText, @NonNull TextView readerSettingAutoRead,
                          @NonNull FrameLayout readerSettingBackground, @NonNull FrameLayout readerSettingOutline,
                          @NonNull ReaderSettingView readerSettingView,
                          @NonNull StatusLayout readerStatus, @NonNull AppCompatTextView tableContent,
                          @NonNull AppCompatTextView tableMark, @NonNull Toolbar toolbar,
                          @NonNull AppBarLayout topPanel, @NonNull CustomTouchView touchView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adContainerClose = adContainerClose;
        this.adContainerMark = adContainerMark;
        this.adContainerParent = adContainerParent;
        this.autoReadLine = autoReadLine;
        this.bookMarkView = bookMarkView;
        this.bookmarkStatusLayout = bookmarkStatusLayout;
        this.bookmarksList = bookmarksList;
        this.chaptersTotalDes = chaptersTotalDes;
        this.commentSwitch = commentSwitch;
        this.drawerViewContent = drawerViewContent;
        this.giftSuccessFrame = giftSuccessFrame;
        this.giftSuccessImage = giftSuccessImage;
        this.indexBookImage = indexBookImage;
        this.limitTime = limitTime;
        this.readerAutoReadingController = readerAutoReadingController;
        this.readerBookName = readerBookName;
        this.readerBottomPanel = readerBottomPanel;
        this.readerCatalog = readerCatalog;
        this.readerCatalogCurrentChapter = readerCatalogCurrentChapter;
        this.readerCatalogPanel = readerCatalogPanel;
        this.readerCatalogPositionPointer = readerCatalogPositionPointer;
        this.readerCatalogPositionPointerBottom = readerCatalogPositionPointerBottom;
        this.readerCatalogPositionPointerTop = readerCatalogPositionPointerTop;
        this.readerCatalogState = readerCatalogState;
        this.readerCommentSwitch = readerCommentSwitch;
        this.readerContainer = readerContainer;
        this.readerDownload = readerDownload;
        this.drawerLayout = drawerLayout;
        this.readerLoadingIndicator = readerLoadingIndicator;
        this.readerPageView = readerPageView;
        this.readerSettingAddLibraryText = readerSettingAddLibraryText;
        this.readerSettingAutoRead = readerSettingAutoRead;
        this.readerSettingBackground = readerSettingBackground;
        this.readerSettingOutline = readerSettingOutline;
        this.readerSettingView = readerSettingView;
        this.readerStatus = readerStatus;
        this.tableContent = tableContent;
        this.tableMark = tableMark;
        this.toolbar = toolbar;
        this.topPanel = topPanel;
        this.touchView = touchView;
        // These three use the platform findViewById on the stored root instead of
        // CommonUtils.findViewByIdRecursive. They are not among bind's required lookups, so a
        // layout without them does not stop the binding being built.
        this.batteryView = rootView.findViewById(R.id.battery_view);
        this.timeView = rootView.findViewById(R.id.time_view);
        this.chapterEndView = rootView.findViewById(R.id.chapter_end_view);
    }

    /**
     * Narrows ViewBinding's getRoot return type to CustomDrawerLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public CustomDrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Each step assigns id, looks the view up from rootView and nests everything after it inside
     * that step's null check, so the first null leaves the chain. Because each result is cast, a
     * view of the wrong class throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static ReaderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Apart from exceptions thrown by a cast or by the nested bind, any path that does not
        // return leaves through a break missingId and reaches the single throw below.
        missingId:
        {
            // Lookup order fixes the error. If adContainer_close and touch_view are both absent,
            // only adContainer_close is reported, since touch_view is never looked up.
            id = R.id.adContainer;
            // The cast comes before the null check. Casting null succeeds in Java, so a missing
            // view still reaches the null check rather than throwing here.
            LinearLayout adContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (adContainer != null) {
                id = R.id.adContainer_close;
                AppCompatTextView adContainerClose = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (adContainerClose != null) {
                    id = R.id.adContainer_mark;
                    View adContainerMark = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (adContainerMark != null) {
                        id = R.id.adContainer_parent;
                        ConstraintLayout adContainerParent = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (adContainerParent != null) {
                            id = R.id.auto_read_line;
                            AutoReadingLineView autoReadLine = (AutoReadingLineView) CommonUtils.findViewByIdRecursive(rootView, id);
                            if (autoReadLine != null) {
                                id = R.id.book_mark_view;
                                LinearLayout bookMarkView = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                if (bookMarkView != null) {
                                    id = R.id.bookmark_status_layout;
                                    StatusLayout bookmarkStatusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                    if (bookmarkStatusLayout != null) {
                                        id = R.id.bookmarks_list;
                                        RecyclerView bookmarksList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
                                        if (bookmarksList != null) {
                                            id = R.id.chapters_total_des;
                                            TextView chaptersTotalDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                            if (chaptersTotalDes != null) {
                                                id = R.id.comment_switch;
                                                TextView commentSwitch = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                if (commentSwitch != null) {
                                                    id = R.id.drawer_view_content;
                                                    FrameLayout drawerViewContent = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                    if (drawerViewContent != null) {
                                                        id = R.id.gift_success_frame;
                                                        FrameLayout giftSuccessFrame = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                        if (giftSuccessFrame != null) {
                                                            id = R.id.gift_success_image;
                                                            AppCompatImageView giftSuccessImage = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                            if (giftSuccessImage != null) {
                                                                id = R.id.index_book_image;
                                                                ShapeableImageView indexBookImage = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                if (indexBookImage != null) {
                                                                    id = R.id.limit_time;
                                                                    LimitChronometer limitTime = (LimitChronometer) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                    if (limitTime != null) {
                                                                        id = R.id.reader_auto_reading_controller;
                                                                        CustomDrawableTextView readerAutoReadingController = (CustomDrawableTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                        if (readerAutoReadingController != null) {
                                                                            id = R.id.reader_book_name;
                                                                            TextView readerBookName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                            if (readerBookName != null) {
                                                                                // reader_bottom_card is required but discarded; no
                                                                                // field or constructor argument receives it.
                                                                                // Removing it from the layout therefore makes bind
                                                                                // throw without changing which views callers can
                                                                                // reach.
                                                                                id = R.id.reader_bottom_card;
                                                                                CardView readerBottomCard = (CardView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                if (readerBottomCard != null) {
                                                                                    id = R.id.reader_bottomPanel;
                                                                                    ConstraintLayout readerBottomPanel = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                    if (readerBottomPanel != null) {
                                                                                        id = R.id.reader_catalog;
                                                                                        ListView readerCatalog = (ListView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                        if (readerCatalog != null) {
                                                                                            id = R.id.reader_catalog_current_chapter;
                                                                                            AppCompatTextView readerCatalogCurrentChapter = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                            if (readerCatalogCurrentChapter != null) {
                                                                                                id = R.id.reader_catalog_panel;
                                                                                                InsetsHeaderLayout readerCatalogPanel = (InsetsHeaderLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                if (readerCatalogPanel != null) {
                                                                                                    // The pointer frame and its top and bottom labels
                                                                                                    // are three separate required lookups. The two
                                                                                                    // labels share AppCompatTextView, so only their
                                                                                                    // constructor positions keep them apart.
                                                                                                    id = R.id.reader_catalog_position_pointer;
                                                                                                    FrameLayout readerCatalogPositionPointer = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                    if (readerCatalogPositionPointer != null) {
                                                                                                        id = R.id.reader_catalog_position_pointer_bottom;
                                                                                                        AppCompatTextView readerCatalogPositionPointerBottom = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                        if (readerCatalogPositionPointerBottom != null) {
                                                                                                            id = R.id.reader_catalog_position_pointer_top;
                                                                                                            AppCompatTextView readerCatalogPositionPointerTop = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                            if (readerCatalogPositionPointerTop != null) {
                                                                                                                id = R.id.reader_catalog_state;
                                                                                                                StatusLayout readerCatalogState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                if (readerCatalogState != null) {
                                                                                                                    // Two switch views are required and stored:
                                                                                                                    // comment_switch as a TextView and
                                                                                                                    // reader_comment_switch as an ImageView.
                                                                                                                    id = R.id.reader_comment_switch;
                                                                                                                    ImageView readerCommentSwitch = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                    if (readerCommentSwitch != null) {
                                                                                                                        id = R.id.reader_container;
                                                                                                                        FrameLayout readerContainer = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                        if (readerContainer != null) {
                                                                                                                            id = R.id.reader_download;
                                                                                                                            TextView readerDownload = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                            if (readerDownload != null) {
                                                                                                                                // The root itself is cast here, after 29 lookups. A
                                                                                                                                // root of the wrong class therefore throws
                                                                                                                                // ClassCastException only once all of those have
                                                                                                                                // succeeded, and the message carries no id. The cast
                                                                                                                                // result later fills both rootView and drawerLayout.
                                                                                                                                CustomDrawerLayout drawerLayout = (CustomDrawerLayout) rootView;
                                                                                                                                id = R.id.reader_loading_indicator;
                                                                                                                                LoadingView readerLoadingIndicator = (LoadingView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                if (readerLoadingIndicator != null) {
                                                                                                                                    id = R.id.reader_page_view;
                                                                                                                                    ReaderView readerPageView = (ReaderView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                    if (readerPageView != null) {
                                                                                                                                        // reader_setting_add_library_container must exist
                                                                                                                                        // but is not kept; only
                                                                                                                                        // reader_setting_add_library_text, looked up next,
                                                                                                                                        // is stored.
                                                                                                                                        id = R.id.reader_setting_add_library_container;
                                                                                                                                        ConstraintLayout readerSettingAddLibraryContainer = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                        if (readerSettingAddLibraryContainer != null) {
                                                                                                                                            id = R.id.reader_setting_add_library_text;
                                                                                                                                            TextView readerSettingAddLibraryText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                            if (readerSettingAddLibraryText != null) {
                                                                                                                                                id = R.id.reader_setting_auto_read;
                                                                                                                                                TextView readerSettingAutoRead = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                if (readerSettingAutoRead != null) {
                                                                                                                                                    id = R.id.reader_setting_background;
                                                                                                                                                    FrameLayout readerSettingBackground = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                    if (readerSettingBackground != null) {
                                                                                                                                                        id = R.id.reader_setting_outline;
                                                                                                                                                        FrameLayout readerSettingOutline = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                        if (readerSettingOutline != null) {
                                                                                                                                                            id = R.id.reader_setting_view;
                                                                                                                                                            ReaderSettingView readerSettingView = (ReaderSettingView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                            if (readerSettingView != null) {
                                                                                                                                                                id = R.id.reader_status;
                                                                                                                                                                StatusLayout readerStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                if (readerStatus != null) {
                                                                                                                                                                    // reader_toolbar_setting_more is required but not
                                                                                                                                                                    // stored as a field.
                                                                                                                                                                    id = R.id.reader_toolbar_setting_more;
                                                                                                                                                                    View toolbarSettingMore = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                    if (toolbarSettingMore != null) {
                                                                                                                                                                        // The returned binding is discarded, so this call
                                                                                                                                                                        // matters here only through what it may throw. Any
                                                                                                                                                                        // such exception leaves this method before
                                                                                                                                                                        // table_content is looked up.
                                                                                                                                                                        ReaderMenuMoreBinding.bind(toolbarSettingMore);
                                                                                                                                                                        id = R.id.table_content;
                                                                                                                                                                        AppCompatTextView tableContent = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                        if (tableContent != null) {
                                                                                                                                                                            id = R.id.table_mark;
                                                                                                                                                                            AppCompatTextView tableMark = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                            if (tableMark != null) {
                                                                                                                                                                                id = R.id.toolbar;
                                                                                                                                                                                Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                if (toolbar != null) {
                                                                                                                                                                                    id = R.id.topPanel;
                                                                                                                                                                                    AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                    if (topPanel != null) {
                                                                                                                                                                                        // touch_view is the last lookup, so reaching the
                                                                                                                                                                                        // return below means all 44 required ids were found.
                                                                                                                                                                                        id = R.id.touch_view;
                                                                                                                                                                                        CustomTouchView touchView = (CustomTouchView) CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                        if (touchView != null) {
                                                                                                                                                                                            // Arguments are positional and must follow the
                                                                                                                                                                                            // constructor's parameter order, where several
                                                                                                                                                                                            // neighbours share a type. drawerLayout is passed
                                                                                                                                                                                            // twice, first as the root and again for its own
                                                                                                                                                                                            // field.
                                                                                                                                                                                            return new ReaderBinding(drawerLayout, adContainer,
                                                                                                                                                                                                    adContainerClose, adContainerMark, adContainerParent,
                                                                                                                                                                                                    autoReadLine, bookMarkView, bookmarkStatusLayout,
                                                                                                                                                                                                    bookmarksList, chaptersTotalDes, commentSwitch,
                                                                                                                                                                                                    drawerViewContent, giftSuccessFrame, giftSuccessImage,
                                                                                                                                                                                                    indexBookImage, limitTime, readerAutoReadingController,
                                                                                                                                                                                                    readerBookName, readerBottomPanel, readerCatalog,
                                                                                                                                                                                                    readerCatalogCurrentChapter, readerCatalogPanel,
                                                                                                                                                                                                    readerCatalogPositionPointer, readerCatalogPositionPointerBottom,
                                                                                                                                                                                                    readerCatalogPositionPointerTop, readerCatalogState,
                                                                                                                                                                                                    readerCommentSwitch, readerContainer, readerDownload,
                                                                                                                                                                                                    drawerLayout, readerLoadingIndicator, readerPageView,
                                                                                                                                                                                                    readerSettingAddLibraryText, readerSettingAutoRead,
                                                                                                                                                                                                    readerSettingBackground, readerSettingOutline,
                                                                                                                                                                                                    readerSettingView, readerStatus, tableContent,
                                                                                                                                                                                                    tableMark, toolbar, topPanel, touchView);
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // Reached when reader_download or any lookup after
                                                                                                                            // it returns null. Every break targets the same
                                                                                                                            // label, so all failures share the throw and its
                                                                                                                            // message format.
                                                                                                                            break missingId;
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Reached when reader_comment_switch or
                                                                                                                    // reader_container returns null.
                                                                                                                    break missingId;
                                                                                                                }
                                                                                                                // From here outward, each break serves the single
                                                                                                                // lookup whose if just closed. This one runs when
                                                                                                                // reader_catalog_state returns null.
                                                                                                                break missingId;
                                                                                                            }
                                                                                                            break missingId;
                                                                                                        }
                                                                                                        break missingId;
                                                                                                    }
                                                                                                    break missingId;
                                                                                                }
                                                                                                break missingId;
                                                                                            }
                                                                                            break missingId;
                                                                                        }
                                                                                        break missingId;
                                                                                    }
                                                                                    break missingId;
                                                                                }
                                                                                break missingId;
                                                                            }
                                                                            break missingId;
                                                                        }

                                                                        break missingId;
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                // Runs when adContainer_close returns null.
                break missingId;
            }
            // Runs when the first lookup, adContainer, returns null.
            break missingId;
        }
        // getResourceName turns the failed numeric id back into its package-qualified resource
        // name. For a missing touch_view, the message ends in id/touch_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
