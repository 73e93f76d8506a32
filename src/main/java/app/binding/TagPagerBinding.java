/*
 * Binds a tag picker layout: clear, close and save controls, a ViewPager2 pager, a MagicIndicator
 * tab strip and a tip text. bind looks up seven ids in order, throws at the first missing one, and
 * keeps six of them. layout_tag_bottom is checked first and must exist but is not stored. The
 * pager and the indicator are exposed as separate fields, and nothing here links them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TagPagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView clearButton;

  public final ImageView closeButton;

  public final ViewPager2 pager;

  public final TextView saveButton;

  /**
   * Filled from the tag_tab id.
   */
  public final MagicIndicator tabIndicator;

  public final TextView tipText;

  /**
   * clearButton, saveButton and tipText share the TextView type, so a wrong argument order still
   * compiles; bind passes them in the id order clear, close, pager, save, tab, tip.
   */
  public TagPagerBinding(ConstraintLayout rootView, TextView clearButton,
      ImageView closeButton, ViewPager2 pager, TextView saveButton,
      MagicIndicator tabIndicator, TextView tipText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.pager = pager;
    this.saveButton = saveButton;
    this.tabIndicator = tabIndicator;
    this.tipText = tipText;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static TagPagerBinding bind(View rootView) {
    int id;
    missingId: {
      // Because this id is checked first, a missing bottom layout is reported before any of the
      // stored views, even if those are missing too.
      id = R.id.layout_tag_bottom;
      ConstraintLayout layoutTagBottom = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (layoutTagBottom == null) {
        break missingId;
      }

      id = R.id.tag_clear;
      TextView tagClear = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagClear == null) {
        break missingId;
      }

      id = R.id.tag_close;
      ImageView tagClose = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagClose == null) {
        break missingId;
      }

      id = R.id.tag_pager;
      ViewPager2 tagPager = (ViewPager2) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagPager == null) {
        break missingId;
      }

      id = R.id.tag_save;
      TextView tagSave = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagSave == null) {
        break missingId;
      }

      id = R.id.tag_tab;
      MagicIndicator tagTab = (MagicIndicator) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagTab == null) {
        break missingId;
      }

      id = R.id.tag_tip;
      TextView tagTip = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagTip == null) {
        break missingId;
      }

      return new TagPagerBinding((ConstraintLayout) rootView, tagClear, tagClose, tagPager, tagSave,
          tagTab, tagTip);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
