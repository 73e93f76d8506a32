/*
 * Gives typed access to a message header with four categories (comment, follow, system and
 * writer). Each category has a ConstraintLayout row, an icon and an unread TextView, and the
 * header also has a cl_head container. inflate loads R.layout.message_header without attaching it,
 * adds it to parent when asked, and passes the root to bind. bind looks up thirteen IDs and throws
 * a NullPointerException naming the first one missing. On success the constructor receives nine of
 * the found views plus the root.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class MessageHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ConstraintLayout clFollow;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clSystem;

  @NonNull
  public final ConstraintLayout clWriter;

  @NonNull
  public final TextView tvCommentUnread;

  @NonNull
  public final TextView tvFollowUnread;

  @NonNull
  public final TextView tvSystemUnread;

  @NonNull
  public final TextView tvWriterUnread;

  /**
   * Assigns each argument to the field of the same name, with no checks; bind supplies views
   * already confirmed non-null.
   */
  public MessageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull ConstraintLayout clFollow,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clSystem,
      @NonNull ConstraintLayout clWriter, @NonNull TextView tvCommentUnread,
      @NonNull TextView tvFollowUnread, @NonNull TextView tvSystemUnread,
      @NonNull TextView tvWriterUnread) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.clFollow = clFollow;
    this.clHead = clHead;
    this.clSystem = clSystem;
    this.clWriter = clWriter;
    this.tvCommentUnread = tvCommentUnread;
    this.tvFollowUnread = tvFollowUnread;
    this.tvSystemUnread = tvSystemUnread;
    this.tvWriterUnread = tvWriterUnread;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // The root is a separate ConstraintLayout from the five cl_* containers, which bind finds by
    // their own IDs.
    return rootView;
  }

  @NonNull
  public static MessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the header comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so parent only shapes layout params. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Lookups run through the cl_* containers first, then the ic_* icons, then the tv_*_unread
    // labels. A layout missing both ic_system and tv_comment_unread therefore reports ic_system,
    // and fixing that exposes the next error.
    missingId: {
      id = R.id.cl_comment;
      ConstraintLayout clComment = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.cl_follow;
      ConstraintLayout clFollow = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clFollow == null) {
        break missingId;
      }

      id = R.id.cl_head;
      ConstraintLayout clHead = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.cl_system;
      ConstraintLayout clSystem = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clSystem == null) {
        break missingId;
      }

      id = R.id.cl_writer;
      ConstraintLayout clWriter = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clWriter == null) {
        break missingId;
      }

      // Each icon lookup aborts bind on a null result, just like the lookups whose views go into
      // the constructor.
      id = R.id.ic_comment;
      AppCompatImageView icComment = CommonUtils.findViewByIdRecursive(rootView, id);
      if (icComment == null) {
        break missingId;
      }

      id = R.id.ic_follow;
      AppCompatImageView icFollow = CommonUtils.findViewByIdRecursive(rootView, id);
      if (icFollow == null) {
        break missingId;
      }

      id = R.id.ic_system;
      AppCompatImageView icSystem = CommonUtils.findViewByIdRecursive(rootView, id);
      if (icSystem == null) {
        break missingId;
      }

      id = R.id.ic_writer;
      AppCompatImageView icWriter = CommonUtils.findViewByIdRecursive(rootView, id);
      if (icWriter == null) {
        break missingId;
      }

      id = R.id.tv_comment_unread;
      TextView tvCommentUnread = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvCommentUnread == null) {
        break missingId;
      }

      id = R.id.tv_follow_unread;
      TextView tvFollowUnread = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvFollowUnread == null) {
        break missingId;
      }

      id = R.id.tv_system_unread;
      TextView tvSystemUnread = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvSystemUnread == null) {
        break missingId;
      }

      id = R.id.tv_writer_unread;
      TextView tvWriterUnread = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvWriterUnread == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root must be a ConstraintLayout, or
      // the cast throws.
      return new MessageHeaderBinding((ConstraintLayout) rootView, clComment, clFollow, clHead,
          clSystem, clWriter, tvCommentUnread, tvFollowUnread, tvSystemUnread, tvWriterUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
