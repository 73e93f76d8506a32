/*
 * Binds a genre page rooted at a ConstraintLayout, with two Epoxy lists, a refresh container, a
 * status view, a title and a search icon. Callers inflate the layout themselves. bind finds six
 * ids in order, stores every one of them, and throws naming the first id that is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util3.CommonUtils;

public final class GenrePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout genreRefresh;

  @NonNull
  public final StatusLayout genreState;

  @NonNull
  public final AppCompatTextView genreTitle;

  @NonNull
  public final EpoxyRecyclerView genreTopList;

  @NonNull
  public final AppCompatImageView searchIcon;

  public GenrePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView genreList, @NonNull SwipeRefreshLayout genreRefresh,
      @NonNull StatusLayout genreState, @NonNull AppCompatTextView genreTitle,
      @NonNull EpoxyRecyclerView genreTopList, @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.genreList = genreList;
    this.genreRefresh = genreRefresh;
    this.genreState = genreState;
    this.genreTitle = genreTitle;
    this.genreTopList = genreTopList;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenrePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id names the view that was
      // not found.
      id = R.id.genre_page_list;
      EpoxyRecyclerView genreList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_page_refresh;
      SwipeRefreshLayout genreRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreRefresh == null) {
        break missingId;
      }

      id = R.id.genre_page_state;
      StatusLayout genreState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreState == null) {
        break missingId;
      }

      id = R.id.genre_title;
      AppCompatTextView genreTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      id = R.id.genre_top_list;
      EpoxyRecyclerView genreTopList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreTopList == null) {
        break missingId;
      }

      // The view with id img_main_search is stored as searchIcon. Because the field name does not
      // follow the id, renaming either side means updating this pairing.
      id = R.id.img_main_search;
      AppCompatImageView imgMainSearch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (imgMainSearch == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. A different root type throws
      // ClassCastException rather than the missing-id error.
      return new GenrePageBinding((ConstraintLayout) rootView, genreList, genreRefresh, genreState,
          genreTitle, genreTopList, imgMainSearch);
    }
    // For example, a page layout without genre_top_list passes the first four lookups and breaks
    // at the fifth, so the message names genre_top_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
