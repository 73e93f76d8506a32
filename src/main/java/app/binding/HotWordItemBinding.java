/*
 * Wraps one inflated hot_word_item layout: a text view and an image view under a
 * LinearLayoutCompat root. inflate inflates the layout, adds it to the parent only when asked,
 * then calls bind. bind finds both ids or throws naming the one that is missing.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class HotWordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView itemHotWord;

  @NonNull
  public final AppCompatImageView itemHotWordIc;

  /**
   * Unlike the field order, root is the last parameter. bind passes the cast root third to match.
   */
  public HotWordItemBinding(@NonNull TextView itemHotWord, @NonNull AppCompatImageView itemHotWordIc,
      @NonNull LinearLayoutCompat root) {
    this.root = root;
    this.itemHotWord = itemHotWord;
    this.itemHotWordIc = itemHotWordIc;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static HotWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotWordItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done with addView afterwards so that bind gets the item root, not the parent.
    View root = inflater.inflate(R.layout.hot_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotWordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_hot_word;
      TextView itemHotWord = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemHotWord != null) {
        id = R.id.item_hot_word_ic;
        AppCompatImageView itemHotWordIc = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (itemHotWordIc != null) {
          // The root must be a LinearLayoutCompat. Any other type throws ClassCastException here,
          // after both child lookups have succeeded.
          return new HotWordItemBinding(itemHotWord, itemHotWordIc, (LinearLayoutCompat) rootView);
        }
      }
      break missingId;
    }
    // Names whichever id, item_hot_word or item_hot_word_ic, first returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
