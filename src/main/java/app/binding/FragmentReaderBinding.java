/*
 * Collects the inflated fragment_reader tree into one object holding forty typed child views plus
 * the root. inflate builds the tree and passes it to bind. bind looks up each id in turn through
 * CommonUtils.findViewByIdRecursive and casts each result to its field's type. Only when all forty
 * are found does bind call the constructor, which stores every argument in a final field. The
 * binding keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.ui.reader.GuideLayout;
import com.fentalix.app.ui.reader.ReaderSettingView;
import com.fentalix.app.ui.reader.mark.CustomDrawerLayout;
import com.fentalix.app.widgets.LimitChronometer;
import com.fentalix.app.widgets.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.welvano.app.view.ReaderView;
import elritix.io.component.widget.CustomTouchView;
import group.deny.app.reader.BookPageView2;
import group.deny.app.widgets.StatusLayout;

/**
 * View references for the reader screen (layout fragment_reader), whose root is a CustomDrawerLayout;
 * drawerLayout holds the same object as rootView. bind throws, naming the id, when a view is missing.
 */
public final class FragmentReaderBinding implements ViewBinding {
    /**
     * Typed as CustomDrawerLayout, so getRoot can return it without callers casting.
     */
    @NonNull
    public final CustomDrawerLayout rootView;

    /**
     * Bound under action_view. It is typed as a plain View, so any kind of view with that id is
     * accepted.
     */
    @NonNull
    public final View actionView;

    @NonNull
    public final LinearLayout adContainer;

    /**
     * Bound under adContainer_parent, not adContainer. A view of any class other than
     * ConstraintLayout under that id throws ClassCastException in bind instead of the missing-view
     * error.
     */
    @NonNull
    public final ConstraintLayout adContainerParent;

    @NonNull
    public final TextView addLibrary;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout bookMarkView;

    /**
     * Bound under book_page_view. The layout's view with that id must be a BookPageView2 or a
     * subclass, or the cast in bind fails.
     */
    @NonNull
    public final BookPageView2 bookPageView;

    @NonNull
    public final RecyclerView bookmarkList;

    @NonNull
    public final StatusLayout bookmarkStatus;

    @NonNull
    public final TextView bookmarkTab;

    /**
     * catalog_list and reader_catalog are two separate ids, both cast to ListView, and bind needs
     * both.
     */
    @NonNull
    public final ListView catalogList;

    @NonNull
    public final TextView catalogSortNormal;

    @NonNull
    public final TextView catalogSortReverse;

    @NonNull
    public final StatusLayout catalogStatus;

    @NonNull
    public final TextView catalogTab;

    @NonNull
    public final LoadingView chapterLoading;

    @NonNull
    public final TextView chaptersTotalDes;

    @NonNull
    public final TextView commentSwitch;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout drawerBookDetail;

    @NonNull
    public final LinearLayout drawerContent;

    @NonNull
    public final GuideLayout guideView;

    @NonNull
    public final ShapeableImageView indexBookImage;

    /**
     * Bound under limit_time, and the view there must be a LimitChronometer.
     */
    @NonNull
    public final LimitChronometer limitTime;

    @NonNull
    public final LinearLayout menuBottom;

    @NonNull
    public final TextView readerBookName;

    @NonNull
    public final ListView readerCatalog;

    @NonNull
    public final StatusLayout readerCatalogState;

    @NonNull
    public final TextView readerDownload;

    /**
     * Bound under reader_outline without a cast, so only its absence can make bind fail.
     */
    @NonNull
    public final View readerOutline;

    /**
     * Bound under reader_page_view as a ReaderView. It is a separate lookup from bookPageView, and
     * each id must be present on its own.
     */
    @NonNull
    public final ReaderView readerPageView;

    /**
     * reader_setting and reader_setting_view are distinct ids with the same class. Finding one
     * does not satisfy the other.
     */
    @NonNull
    public final ReaderSettingView readerSetting;

    @NonNull
    public final ReaderSettingView readerSettingView;

    @NonNull
    public final StatusLayout readerStatus;

    /**
     * table_content and table_mark must be AppCompatTextView or a subclass. A plain TextView under
     * either id fails the cast in bind.
     */
    @NonNull
    public final AppCompatTextView tableContent;

    @NonNull
    public final AppCompatTextView tableMark;

    @NonNull
    public final TextView textTips;

    @NonNull
    public final TextView titleView;

    /**
     * This is the AppCompat Toolbar class, so a platform android.widget.Toolbar under the toolbar
     * id fails the cast.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTouchView touchView;

    /**
     * No lookup is made for this field. It takes the root passed to the constructor.
     */
    @NonNull
    public final CustomDrawerLayout drawerLayout;

    /**
     * The annotations do not reject null at run time. bind is the path that guarantees every
     * argument was found before this runs.
     */
    public FragmentReaderBinding(@NonNull CustomDrawerLayout rootView,
                                 @NonNull View actionView,
                                 @NonNull LinearLayout adContainer,
                                 @NonNull ConstraintLayout adContainerParent,
                                 @NonNull TextView addLibrary,
                                 @NonNull AppBarLayout appBar,
                                 @NonNull LinearLayout bookMarkView,
                                 @NonNull BookPageView2 bookPageView,
                                 @NonNull RecyclerView bookmarkList,
                                 @NonNull StatusLayout bookmarkStatus,
                                 @NonNull TextView bookmarkTab,
                                 @NonNull ListView catalogList,
                                 @NonNull TextView catalogSortNormal,
                                 @NonNull TextView catalogSortReverse,
                                 @NonNull StatusLayout catalogStatus,
                                 @NonNull TextView catalogTab,
                                 @NonNull LoadingView chapterLoading,
                                 @NonNull TextView chaptersTotalDes,
                                 @NonNull TextView commentSwitch,
                                 @NonNull ImageView coverImage,
                                 @NonNull LinearLayout drawerBookDetail,
                                 @NonNull LinearLayout drawerContent,
                                 @NonNull GuideLayout guideView,
                                 @NonNull ShapeableImageView indexBookImage,
                                 @NonNull LimitChronometer limitTime,
                                 @NonNull LinearLayout menuBottom,
                                 @NonNull TextView readerBookName,
                                 @NonNull ListView readerCatalog,
                                 @NonNull StatusLayout readerCatalogState,
                                 @NonNull TextView readerDownload,
                                 @NonNull View readerOutline,
                                 @NonNull ReaderView readerPageView,
                                 @NonNull ReaderSettingView readerSetting,
                                 @NonNull ReaderSettingView readerSettingView,
                                 @NonNull StatusLayout readerStatus,
                                 @NonNull AppCompatTextView tableContent,
                                 @NonNull AppCompatTextView tableMark,
                                 @NonNull TextView textTips,
                                 @NonNull TextView titleView,
                                 @NonNull Toolbar toolbar,
                                 @NonNull CustomTouchView touchView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.addLibrary = addLibrary;
        this.appBar = appBar;
        this.bookMarkView = bookMarkView;
        this.bookPageView = bookPageView;
        this.bookmarkList = bookmarkList;
        this.bookmarkStatus = bookmarkStatus;
        this.bookmarkTab = bookmarkTab;
        this.catalogList = catalogList;
        this.catalogSortNormal = catalogSortNormal;
        this.catalogSortReverse = catalogSortReverse;
        this.catalogStatus = catalogStatus;
        this.catalogTab = catalogTab;
        this.chapterLoading = chapterLoading;
        this.chaptersTotalDes = chaptersTotalDes;
        this.commentSwitch = commentSwitch;
        this.coverImage = coverImage;
        this.drawerBookDetail = drawerBookDetail;
        this.drawerContent = drawerContent;
        this.guideView = guideView;
        this.indexBookImage = indexBookImage;
        this.limitTime = limitTime;
        this.menuBottom = menuBottom;
        this.readerBookName = readerBookName;
        this.readerCatalog = readerCatalog;
        this.readerCatalogState = readerCatalogState;
        this.readerDownload = readerDownload;
        this.readerOutline = readerOutline;
        this.readerPageView = readerPageView;
        this.readerSetting = readerSetting;
        this.readerSettingView = readerSettingView;
        this.readerStatus = readerStatus;
        this.tableContent = tableContent;
        this.tableMark = tableMark;
        this.textTips = textTips;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.touchView = touchView;
        // drawerLayout is filled from the rootView parameter rather than its own parameter, so the
        // two fields cannot differ.
        this.drawerLayout = rootView;
    }

    /**
     * Narrows ViewBinding's return type to CustomDrawerLayout.
     */
    @Override
    @NonNull
    public final CustomDrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from. The root's
        // layout_ attributes are therefore not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached. A non-null parent still lets the root's layout_ attributes
        // become layout params suited to that parent. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_reader, parent, false);
        // addView runs only when asked. attachToParent true with a null parent throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same root whether or not it was attached.
        return bind(root);
    }

    /**
     * Looks the views up in the order below and throws NullPointerException naming the first missing
     * id; the root cast comes last.
     */
    @NonNull
    public static FragmentReaderBinding bind(@NonNull View rootView) {
        // Each step sets this before its lookup, so after a break it still holds the id of the
        // view that was not found.
        int id;
        // Labelled block. A break skips the return and falls through to the throw after the block,
        // so reaching the return means all forty views were found.
        missingId: {
            id = R.id.action_view;
            // First of forty lookups, all made from the same root. Their order decides which id is
            // reported when several are missing: if both action_view and toolbar are absent,
            // action_view is named.
            View actionView = CommonUtils.findViewByIdRecursive(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.adContainer;
            // The cast runs before the null check. A view of the wrong class under this id throws
            // ClassCastException at once, while a null result passes the cast and reaches the
            // check.
            LinearLayout adContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.adContainer_parent;
            ConstraintLayout adContainerParent = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (adContainerParent == null) {
                break missingId;
            }

            id = R.id.add_library;
            TextView addLibrary = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (addLibrary == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.book_mark_view;
            LinearLayout bookMarkView = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookMarkView == null) {
                break missingId;
            }

            id = R.id.book_page_view;
            // Custom classes are cast the same way, so a layout that swaps the class under
            // book_page_view fails here, not later in the reader.
            BookPageView2 bookPageView = (BookPageView2) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookPageView == null) {
                break missingId;
            }

            id = R.id.bookmark_list;
            RecyclerView bookmarkList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookmarkList == null) {
                break missingId;
            }

            id = R.id.bookmark_status;
            StatusLayout bookmarkStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookmarkStatus == null) {
                break missingId;
            }

            id = R.id.bookmark_tab;
            TextView bookmarkTab = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (bookmarkTab == null) {
                break missingId;
            }

            id = R.id.catalog_list;
            ListView catalogList = (ListView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (catalogList == null) {
                break missingId;
            }

            id = R.id.catalog_sort_normal;
            TextView catalogSortNormal = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (catalogSortNormal == null) {
                break missingId;
            }

            id = R.id.catalog_sort_reverse;
            TextView catalogSortReverse = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (catalogSortReverse == null) {
                break missingId;
            }

            id = R.id.catalog_status;
            StatusLayout catalogStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (catalogStatus == null) {
                break missingId;
            }

            id = R.id.catalog_tab;
            TextView catalogTab = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (catalogTab == null) {
                break missingId;
            }

            id = R.id.chapter_loading;
            // The view under chapter_loading must be a LoadingView; the null check below covers
            // only absence.
            LoadingView chapterLoading = (LoadingView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (chapterLoading == null) {
                break missingId;
            }

            id = R.id.chapters_total_des;
            TextView chaptersTotalDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (chaptersTotalDes == null) {
                break missingId;
            }

            id = R.id.comment_switch;
            TextView commentSwitch = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (commentSwitch == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.drawer_book_detail;
            LinearLayout drawerBookDetail = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (drawerBookDetail == null) {
                break missingId;
            }

            id = R.id.drawer_content;
            LinearLayout drawerContent = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (drawerContent == null) {
                break missingId;
            }

            id = R.id.guide_view;
            GuideLayout guideView = (GuideLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.index_book_image;
            ShapeableImageView indexBookImage = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexBookImage == null) {
                break missingId;
            }

            id = R.id.limit_time;
            LimitChronometer limitTime = (LimitChronometer) CommonUtils.findViewByIdRecursive(rootView, id);
            if (limitTime == null) {
                break missingId;
            }

            id = R.id.menu_bottom;
            LinearLayout menuBottom = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (menuBottom == null) {
                break missingId;
            }

            id = R.id.reader_book_name;
            TextView readerBookName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerBookName == null) {
                break missingId;
            }

            id = R.id.reader_catalog;
            // Same class as catalogList but a separate id; if reader_catalog is missing, the
            // earlier success of catalog_list does not prevent the throw.
            ListView readerCatalog = (ListView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerCatalog == null) {
                break missingId;
            }

            id = R.id.reader_catalog_state;
            StatusLayout readerCatalogState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerCatalogState == null) {
                break missingId;
            }

            id = R.id.reader_download;
            TextView readerDownload = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerDownload == null) {
                break missingId;
            }

            id = R.id.reader_outline;
            // The only uncast child besides actionView, so any view class passes as long as the id
            // exists.
            View readerOutline = CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerOutline == null) {
                break missingId;
            }

            id = R.id.reader_page_view;
            ReaderView readerPageView = (ReaderView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerPageView == null) {
                break missingId;
            }

            id = R.id.reader_setting;
            // The first of the two ReaderSettingView lookups. reader_setting_view follows with its
            // own check.
            ReaderSettingView readerSetting = (ReaderSettingView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerSetting == null) {
                break missingId;
            }

            id = R.id.reader_setting_view;
            ReaderSettingView readerSettingView = (ReaderSettingView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerSettingView == null) {
                break missingId;
            }

            id = R.id.reader_status;
            StatusLayout readerStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (readerStatus == null) {
                break missingId;
            }

            id = R.id.table_content;
            // The result must be AppCompatTextView or a subclass; a plain TextView under
            // table_content throws ClassCastException here.
            AppCompatTextView tableContent = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (tableContent == null) {
                break missingId;
            }

            id = R.id.table_mark;
            AppCompatTextView tableMark = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (tableMark == null) {
                break missingId;
            }

            id = R.id.text_tips;
            TextView textTips = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (textTips == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Cast to the AppCompat Toolbar. A platform Toolbar under this id throws
            // ClassCastException.
            Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.touch_view;
            // Last lookup. Once touch_view is found, control reaches the return.
            CustomTouchView touchView = (CustomTouchView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (touchView == null) {
                break missingId;
            }

            // The root is cast only after all forty children have been found. A root that is not a
            // CustomDrawerLayout therefore throws ClassCastException even when every child is
            // present. The same cast value fills both rootView and drawerLayout.
            return new FragmentReaderBinding((CustomDrawerLayout) rootView, actionView, adContainer, adContainerParent, addLibrary, appBar, bookMarkView, bookPageView, bookmarkList, bookmarkStatus, bookmarkTab, catalogList, catalogSortNormal, catalogSortReverse, catalogStatus, catalogTab, chapterLoading, chaptersTotalDes, commentSwitch, coverImage, drawerBookDetail, drawerContent, guideView, indexBookImage, limitTime, menuBottom, readerBookName, readerCatalog, readerCatalogState, readerDownload, readerOutline, readerPageView, readerSetting, readerSettingView, readerStatus, tableContent, tableMark, textTips, titleView, toolbar, touchView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message, and throws if the id is not in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with a missing
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
