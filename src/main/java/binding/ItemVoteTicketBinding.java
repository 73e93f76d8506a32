package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

/**
 * Binds the vote ticket row of the book detail page, which looks up no child views.
 */
public final class ItemVoteTicketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemVoteTicketBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteTicketBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_item_vote_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The root is the only view; a root of another class throws ClassCastException. */
  @NonNull
  public static ItemVoteTicketBinding bind(@NonNull View rootView) {
    return new ItemVoteTicketBinding((FrameLayout) rootView);
  }
}
