/*
 * Binds a notice dialog layout with a checkbox, a background view and left and right buttons. bind
 * checks six ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent. The title and content views must exist but are not kept, so the constructor receives
 * only the checkbox, the background and the two buttons along with the root.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class NoticeTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox noticeCheck;

  @NonNull
  public final View tipsBackground;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  /**
   * leftButton and rightButton share the TextView type, so swapping them in the call in bind would
   * compile and silently exchange the two buttons.
   */
  public NoticeTipsBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox noticeCheck,
      @NonNull View tipsBackground, @NonNull TextView leftButton, @NonNull TextView rightButton) {
    this.rootView = rootView;
    this.noticeCheck = noticeCheck;
    this.tipsBackground = tipsBackground;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeTipsBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup is what lets the error path after this block report the
    // exact view that failed.
    missingId: {
      id = R.id.notice_check;
      CheckBox noticeCheck = CommonUtils.findViewByIdRecursive(rootView, id);
      if (noticeCheck == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_tips_bg;
      View tipsBackground = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipsBackground == null) {
        break missingId;
      }

      id = R.id.notice_tips_left_btn;
      TextView leftButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.notice_tips_right_btn;
      TextView rightButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      return new NoticeTipsBinding((ConstraintLayout) rootView, noticeCheck, tipsBackground,
          leftButton, rightButton);
    }
    // getResourceName resolves the id that triggered the break; for a missing notice_title, every
    // earlier lookup has already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
