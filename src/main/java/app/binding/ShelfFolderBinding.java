/*
 * Binds a shelf-and-folder screen rooted at a CoordinatorLayout. bind resolves a fixed list of ids
 * in order and throws a NullPointerException naming the first missing one; otherwise it hands the
 * found views to the constructor. The app bar under topPanel must exist but is not kept. The
 * constructor exposes many of those same views a second time under other field names, and it
 * fetches four more views itself with findViewById, which bind never requires. Both names of an
 * aliased view refer to one object, so a change made through either name is seen through the
 * other.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

import elritix.io.component.widget.BannerView;

import app.util3.CommonUtils;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and assigned exactly once, in the constructor.
 */
public final class ShelfFolderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The fields from here through tvFolderName match the constructor parameters one for one. They
   * follow the same order as the lookups in bind, except that bind also checks topPanel.
   */
  @NonNull
  public final ConstraintLayout bgFolderView;

  @NonNull
  public final AppCompatEditText etFolderName;

  @NonNull
  public final AppCompatImageView folderClose;

  @NonNull
  public final RecyclerView folderRv;

  @NonNull
  public final View folderTop;

  @NonNull
  public final StatusLayout libraryListState;

  @NonNull
  public final BannerView libraryRecommendBanner;

  @NonNull
  public final CardView libraryRecommendBannerCard;

  @NonNull
  public final CardView librarySortType;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final FrameLayout shelfDelete;

  @NonNull
  public final AppCompatTextView shelfDeleteTv;

  @NonNull
  public final RecyclerView shelfList;

  @NonNull
  public final FrameLayout shelfMove;

  @NonNull
  public final AppCompatTextView shelfMoveTv;

  @NonNull
  public final TextView sortRead;

  @NonNull
  public final TextView sortSelf;

  @NonNull
  public final TextView sortUpdate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvFolderName;

  // The names LibraryFragment reads the shelf's views under: the same views as above, and the
  // rename and bulk-action views the layout adds for it.
  @NonNull
  public final RecyclerView libraryList;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final ConstraintLayout folderLayout;

  @NonNull
  public final AppCompatTextView folderTitle;

  @NonNull
  public final AppCompatEditText folderNameEdit;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final BannerView operationBanner;

  @NonNull
  public final CardView operationLayout;

  @NonNull
  public final CardView filterLayout;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final FrameLayout removeButton;

  @NonNull
  public final FrameLayout moveButton;

  /**
   * filterRecent, filterUpdate and filterCustom take sortRead, sortUpdate and sortSelf in that
   * order. This does not follow the order in which the sort fields are declared.
   */
  @NonNull
  public final TextView filterRecent;

  @NonNull
  public final TextView filterUpdate;

  @NonNull
  public final TextView filterCustom;

  /**
   * The last four fields are not among the ids that bind requires. The constructor fills them on
   * its own.
   */
  @NonNull
  public final View folderEditLine;

  @NonNull
  public final TextView folderNameDone;

  @NonNull
  public final TextView pinButton;

  @NonNull
  public final TextView downloadButton;

  /**
   * Assigns the twenty bound views first, then their aliases, then runs four findViewById lookups
   * under rootView. Because those lookups happen here, a binding built directly rather than
   * through bind still gets them.
   */
  public ShelfFolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bgFolderView, @NonNull AppCompatEditText etFolderName,
      @NonNull AppCompatImageView folderClose, @NonNull RecyclerView folderRv,
      @NonNull View folderTop, @NonNull StatusLayout libraryListState,
      @NonNull BannerView libraryRecommendBanner,
      @NonNull CardView libraryRecommendBannerCard, @NonNull CardView librarySortType,
      @NonNull ConstraintLayout selectGroup, @NonNull FrameLayout shelfDelete,
      @NonNull AppCompatTextView shelfDeleteTv, @NonNull RecyclerView shelfList,
      @NonNull FrameLayout shelfMove, @NonNull AppCompatTextView shelfMoveTv,
      @NonNull TextView sortRead, @NonNull TextView sortSelf, @NonNull TextView sortUpdate,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvFolderName) {
    this.rootView = rootView;
    this.bgFolderView = bgFolderView;
    this.etFolderName = etFolderName;
    this.folderClose = folderClose;
    this.folderRv = folderRv;
    this.folderTop = folderTop;
    this.libraryListState = libraryListState;
    this.libraryRecommendBanner = libraryRecommendBanner;
    this.libraryRecommendBannerCard = libraryRecommendBannerCard;
    this.librarySortType = librarySortType;
    this.selectGroup = selectGroup;
    this.shelfDelete = shelfDelete;
    this.shelfDeleteTv = shelfDeleteTv;
    this.shelfList = shelfList;
    this.shelfMove = shelfMove;
    this.shelfMoveTv = shelfMoveTv;
    this.sortRead = sortRead;
    this.sortSelf = sortSelf;
    this.sortUpdate = sortUpdate;
    this.toolbar = toolbar;
    this.tvFolderName = tvFolderName;
    // Each alias copies the reference, not the view, so libraryList and shelfList are the same
    // RecyclerView. The assignment order among aliases does not matter, because each one reads a
    // parameter rather than another field.
    this.libraryList = shelfList;
    this.folderList = folderRv;
    this.folderLayout = bgFolderView;
    this.folderTitle = tvFolderName;
    this.folderNameEdit = etFolderName;
    this.statusLayout = libraryListState;
    this.operationBanner = libraryRecommendBanner;
    this.operationLayout = libraryRecommendBannerCard;
    this.filterLayout = librarySortType;
    this.editLayout = selectGroup;
    this.removeButton = shelfDelete;
    this.moveButton = shelfMove;
    // Sort views are paired by meaning, not by position: sortSelf becomes filterCustom, while
    // sortUpdate becomes filterUpdate.
    this.filterRecent = sortRead;
    this.filterUpdate = sortUpdate;
    this.filterCustom = sortSelf;
    // View.findViewById searches rootView and its descendants and returns null when the id is
    // absent. That result is stored as is, and the same holds for the next three lookups.
    this.folderEditLine = rootView.findViewById(R.id.folder_edit_line);
    this.folderNameDone = rootView.findViewById(R.id.folder_name_done);
    this.pinButton = rootView.findViewById(R.id.pin_button);
    this.downloadButton = rootView.findViewById(R.id.download_button);
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the twenty-one ids checked below, including topPanel. The four ids the constructor
   * reads later play no part in whether bind succeeds.
   */
  @NonNull
  public static ShelfFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_folder_view;
      ConstraintLayout bgFolderView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bgFolderView == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      AppCompatEditText etFolderName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.folder_close;
      AppCompatImageView folderClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (folderClose == null) {
        break missingId;
      }

      id = R.id.folder_rv;
      RecyclerView folderRv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (folderRv == null) {
        break missingId;
      }

      id = R.id.folder_top;
      View folderTop = CommonUtils.findViewByIdRecursive(rootView, id);
      if (folderTop == null) {
        break missingId;
      }

      id = R.id.library_list_state;
      StatusLayout libraryListState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (libraryListState == null) {
        break missingId;
      }

      id = R.id.library_recommend_banner;
      BannerView libraryRecommendBanner = CommonUtils.findViewByIdRecursive(rootView, id);
      if (libraryRecommendBanner == null) {
        break missingId;
      }

      id = R.id.library_recommend_banner_card;
      CardView libraryRecommendBannerCard = CommonUtils.findViewByIdRecursive(rootView, id);
      if (libraryRecommendBannerCard == null) {
        break missingId;
      }

      id = R.id.library_sort_type;
      CardView librarySortType = CommonUtils.findViewByIdRecursive(rootView, id);
      if (librarySortType == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      FrameLayout shelfDelete = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.shelf_delete_tv;
      AppCompatTextView shelfDeleteTv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shelfDeleteTv == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView shelfList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shelfList == null) {
        break missingId;
      }

      id = R.id.shelf_move;
      FrameLayout shelfMove = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shelfMove == null) {
        break missingId;
      }

      id = R.id.shelf_move_tv;
      AppCompatTextView shelfMoveTv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shelfMoveTv == null) {
        break missingId;
      }

      id = R.id.sort_read;
      TextView sortRead = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sortRead == null) {
        break missingId;
      }

      id = R.id.sort_self;
      TextView sortSelf = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sortSelf == null) {
        break missingId;
      }

      id = R.id.sort_update;
      TextView sortUpdate = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sortUpdate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel only decides success. Its local is not passed to the constructor.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      AppCompatTextView tvFolderName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-CoordinatorLayout root fails
      // here with ClassCastException. folderRv and shelfList share the RecyclerView type, and
      // sortRead, sortSelf and sortUpdate share TextView, so swapped arguments would still
      // compile; the argument order must follow the parameter list exactly.
      return new ShelfFolderBinding((CoordinatorLayout) rootView, bgFolderView, etFolderName,
          folderClose, folderRv, folderTop, libraryListState, libraryRecommendBanner,
          libraryRecommendBannerCard, librarySortType, selectGroup, shelfDelete, shelfDeleteTv,
          shelfList, shelfMove, shelfMoveTv, sortRead, sortSelf, sortUpdate, toolbar, tvFolderName);
    }
    // id holds the first id that failed. For example, it holds tv_folder_name's id when only that
    // view is missing, since it is the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
