/*
 * Binds a web page menu panel: back, forward, refresh and report controls, each with a top
 * background view, plus a close icon, a menu recycler list, a container for an external view, a
 * divider and a title label. bind checks fifteen IDs in alphabetical order, stops at the first
 * that comes back null and throws with its resource name. It then casts the root and builds the
 * binding with thirteen children. The views under icon and title must exist, but no field keeps
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class WebMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  /**
   * The four top background views and the divider are typed as plain View, so their lookups carry
   * no cast and accept any view class.
   */
  @NonNull
  public final View backTopBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView externalMenuList;

  @NonNull
  public final FrameLayout externalView;

  @NonNull
  public final ConstraintLayout forward;

  @NonNull
  public final View forwardTopBg;

  @NonNull
  public final ConstraintLayout refresh;

  @NonNull
  public final View refreshTopBg;

  @NonNull
  public final ConstraintLayout report;

  @NonNull
  public final View reportTopBg;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView webMenuTitle;

  /**
   * The thirteen child views follow the root in the order bind passes them. Several share the
   * ConstraintLayout or View type, so a swapped pair such as back and forward, or backTopBg and
   * forwardTopBg, would still compile.
   */
  public WebMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout back,
      @NonNull View backTopBg, @NonNull ImageView close, @NonNull RecyclerView externalMenuList,
      @NonNull FrameLayout externalView, @NonNull ConstraintLayout forward,
      @NonNull View forwardTopBg, @NonNull ConstraintLayout refresh, @NonNull View refreshTopBg,
      @NonNull ConstraintLayout report, @NonNull View reportTopBg, @NonNull View secondLine,
      @NonNull TextView webMenuTitle) {
    this.rootView = rootView;
    this.back = back;
    this.backTopBg = backTopBg;
    this.close = close;
    this.externalMenuList = externalMenuList;
    this.externalView = externalView;
    this.forward = forward;
    this.forwardTopBg = forwardTopBg;
    this.refresh = refresh;
    this.refreshTopBg = refreshTopBg;
    this.report = report;
    this.reportTopBg = reportTopBg;
    this.secondLine = secondLine;
    this.webMenuTitle = webMenuTitle;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each break lands after this block with id set to the failing ID; e.g. a layout missing both
    // icon and title throws naming icon, the eighth check, since the walk stops there.
    missingId: {
      id = R.id.back;
      ConstraintLayout back = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_top_bg;
      View backTopBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (backTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.external_menu_list;
      RecyclerView externalMenuList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (externalMenuList == null) {
        break missingId;
      }

      id = R.id.external_view;
      FrameLayout externalView = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (externalView == null) {
        break missingId;
      }

      id = R.id.forward;
      ConstraintLayout forward = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forward_top_bg;
      View forwardTopBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (forwardTopBg == null) {
        break missingId;
      }

      // Looked up and cast to ImageView only to enforce that it exists with that type; the
      // reference is discarded when the block returns.
      id = R.id.icon;
      ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.refresh;
      ConstraintLayout refresh = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_top_bg;
      View refreshTopBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshTopBg == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout report = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_top_bg;
      View reportTopBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportTopBg == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = CommonUtils.findViewByIdRecursive(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      // The title ID is distinct from web_menu_title, which is checked next; both must exist, and
      // only web_menu_title is stored, as webMenuTitle.
      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_menu_title;
      TextView webMenuTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (webMenuTitle == null) {
        break missingId;
      }

      // Casting the root last means every child is verified before a wrong root type can surface
      // as ClassCastException.
      return new WebMenuBinding((ConstraintLayout) rootView, back, backTopBg, close,
          externalMenuList, externalView, forward, forwardTopBg, refresh, refreshTopBg, report,
          reportTopBg, secondLine, webMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
