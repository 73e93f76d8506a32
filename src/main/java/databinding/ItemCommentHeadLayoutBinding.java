package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

/**
 * Binds the head row of the floating comment list, which looks up no child views.
 */
public final class ItemCommentHeadLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemCommentHeadLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The root is the only view; a root of another class throws ClassCastException. */
  @NonNull
  public static ItemCommentHeadLayoutBinding bind(@NonNull View rootView) {
    return new ItemCommentHeadLayoutBinding((FrameLayout) rootView);
  }
}
