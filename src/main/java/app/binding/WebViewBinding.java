/*
 * Gives typed access to a web page screen rooted at a ConstraintLayout. It has a header, a
 * StatusLayout, a Toolbar, an ImageFilterView, a ProgressBar, a SwipeRefreshLayout and a WebView.
 * bind casts the root first, then looks up eight ids and stores seven of them; header1, an
 * InsetsHeaderLayout, must exist but is not kept. The first null lookup aborts with a
 * NullPointerException whose message holds that id's resource name.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout header;

  public final StatusLayout statusLayout;

  public final Toolbar toolbar;

  public final ImageFilterView toolbarImage;

  public final ProgressBar progress;

  public final SwipeRefreshLayout refreshLayout;

  public final WebView webView;

  /**
   * The root and header parameters are both ConstraintLayout, so the compiler cannot catch a swap
   * between them. bind passes the cast root first and the header lookup second.
   */
  public WebViewBinding(ConstraintLayout rootView, ConstraintLayout header,
      StatusLayout statusLayout, Toolbar toolbar,
      ImageFilterView toolbarImage, ProgressBar progress,
      SwipeRefreshLayout refreshLayout, WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // child is checked.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (header == null) {
        break missingId;
      }

      // header and header1 are separate ids. header1 is checked only for presence, so removing it
      // from the layout makes bind throw.
      id = R.id.header1;
      InsetsHeaderLayout header1 = (InsetsHeaderLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarimage;
      ImageFilterView toolbarImage = (ImageFilterView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar progress = (ProgressBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The web view is the last lookup. If only it is missing, the other seven have all been
      // found and the message names web_view.
      id = R.id.web_view;
      WebView webView = (WebView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding(rootConstraintLayout, header, statusLayout, toolbar,
          toolbarImage, progress, refreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
