/*
 * Inflates or binds the history item layout and exposes its clear icon and word text. inflate
 * creates the view from item_history, adds it to the parent if asked, then hands it to bind. bind
 * checks both ids and throws naming the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class ItemHistoryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView clearButton;

  public final TextView wordText;

  public ItemHistoryBinding(ConstraintLayout rootView,
      AppCompatImageView clearButton, TextView wordText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.wordText = wordText;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root has no parent to take layout parameters from and is
   * left unattached.
   */
  public static ItemHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means bind always gets
    // the item's own root, not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_history_clear;
      AppCompatImageView clear = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.item_history_word;
      TextView itemHistoryWord = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemHistoryWord == null) {
        break missingId;
      }

      return new ItemHistoryBinding((ConstraintLayout) rootView, clear, itemHistoryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
