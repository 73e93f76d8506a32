/*
 * Binds a download index screen under a coordinator root: a download row, the book image and
 * title, a back icon, a list with its pull-to-refresh wrapper, and a status layout. bind walks
 * eleven IDs in alphabetical order and stops at the first null lookup, throwing with that ID's
 * resource name. It builds the binding only when all eleven are present. Four of the required
 * views are checked for presence but not stored: the download button, the content title, the
 * download icon and the top panel. Code that needs them must look them up again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class DownloadIndexBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout downloadBook;

    @NonNull
    public final ShapeableImageView indexBookImage;

    @NonNull
    public final TextView indexBookTitle;

    @NonNull
    public final ImageView indexLeftBack;

    @NonNull
    public final ListView indexListList;

    /**
     * The view under index_list_refresh is cast directly to this refresh layout class, so it must
     * be that class or a subclass; the same holds for index_list_state and StatusLayout.
     */
    @NonNull
    public final ScrollChildSwipeRefreshLayout indexListRefresh;

    @NonNull
    public final StatusLayout indexListState;

    public DownloadIndexBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout downloadBook, @NonNull ShapeableImageView indexBookImage,
            @NonNull TextView indexBookTitle, @NonNull ImageView indexLeftBack,
            @NonNull ListView indexListList,
            @NonNull ScrollChildSwipeRefreshLayout indexListRefresh,
            @NonNull StatusLayout indexListState) {
        this.rootView = rootView;
        this.downloadBook = downloadBook;
        this.indexBookImage = indexBookImage;
        this.indexBookTitle = indexBookTitle;
        this.indexLeftBack = indexLeftBack;
        this.indexListList = indexListList;
        this.indexListRefresh = indexListRefresh;
        this.indexListState = indexListState;
    }

    @Override
    @NonNull
    public final CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadIndexBinding bind(@NonNull View rootView) {
        int id;
        // Every break lands on the throw after this block with id set to the ID just looked up;
        // e.g. a layout with all views but iv_download throws naming iv_download after nine
        // successful lookups.
        missingId: {
            id = R.id.btn_download;
            TextView btnDownload = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.content_title;
            TextView contentTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.download_book;
            ConstraintLayout downloadBook = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (downloadBook == null) {
                break missingId;
            }

            // The root cast sits between the third and fourth lookups. A non-coordinator root that
            // also lacks index_book_image fails with ClassCastException, while one lacking
            // btn_download still gets the missing-view message.
            CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

            id = R.id.index_book_image;
            ShapeableImageView indexBookImage = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexBookImage == null) {
                break missingId;
            }

            id = R.id.index_book_title;
            TextView indexBookTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexBookTitle == null) {
                break missingId;
            }

            id = R.id.index_left_back;
            ImageView indexLeftBack = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexLeftBack == null) {
                break missingId;
            }

            id = R.id.index_list_list;
            ListView indexListList = (ListView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexListList == null) {
                break missingId;
            }

            id = R.id.index_list_refresh;
            ScrollChildSwipeRefreshLayout indexListRefresh = (ScrollChildSwipeRefreshLayout) CommonUtils.findViewByIdRecursive(
                    rootView, id);
            if (indexListRefresh == null) {
                break missingId;
            }

            id = R.id.index_list_state;
            StatusLayout indexListState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (indexListState == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            // Found but never stored: only its presence as an AppBarLayout is enforced, and a view
            // of another class under this ID fails the cast with ClassCastException.
            id = R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            // Constructor order matches field order here, and the four presence-only views are
            // dropped at this point.
            return new DownloadIndexBinding(rootView2, downloadBook,
                    indexBookImage, indexBookTitle, indexLeftBack, indexListList, indexListRefresh,
                    indexListState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
