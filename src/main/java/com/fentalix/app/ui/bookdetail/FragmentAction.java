package com.fentalix.app.ui.bookdetail;

import androidx.fragment.app.Fragment;

import com.fentalix.app.ui.comment.CommentActionFunction;
import com.fentalix.app.ui.comment.CommentConsumerAdapter;
import com.fentalix.app.ui.comment.CommentFragment;
import com.fentalix.app.ui.comment.CommentViewModel;
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog;
import com.fentalix.app.ui.comment.dialog.CommentListDialog;
import com.fentalix.app.ui.splash.SplashDispatcher;

import kotlin.jvm.functions.Function0;
import io.reactivex.disposables.Disposable;
import app.comment.request.BookQueryCallable;

/**
 * Deletes a comment for the given fragment or dialog (the delete confirmation of
 * CommentDeleteOrBlockListener). instance must be the type its kind casts to, or invoke throws
 * ClassCastException.
 */
public final class FragmentAction implements Function0 {
    public final int kind;
    public final Fragment instance;
    public final int bookId;
    public final int position;

    /**
     * The kind is the last argument here, after bookId and position, unlike the other kind-based
     * callbacks in this package.
     */
    public FragmentAction(Fragment fragment, int i, int i2, int i3) {
        kind = i3;
        instance = fragment;
        bookId = i;
        position = i2;
    }

    @Override
    public final Object invoke() {
        // kind selects which fragment type the action is sent to
        switch (kind) {
            case 0:
                {
                    BookDetailFragment fragment = (BookDetailFragment) instance;
                    int position = this.position;
                    fragment.getViewModel().deleteComment(this.bookId, position);
                    break;
                }
            case 1:
                {
                    // CommentFragment does not go through its view model. It builds its own delete
                    // request from the dispatcher.
                    CommentViewModel viewModel = ((CommentFragment) instance).getViewModel();
                    SplashDispatcher dispatcher = viewModel.commentApi;
                    int position = this.position;
                    // The delete request takes only the comment id (position here); bookId (the list
                    // position) enters the chain through BookQueryCallable.
                    io.reactivex.Single request = dispatcher.deleteComment(position);
                    BookQueryCallable query = new BookQueryCallable(this.bookId, position, 4);
                    CommentConsumerAdapter queryAdapter = new CommentConsumerAdapter(7, query);
                    io.reactivex.Single mapped = request.map(queryAdapter);
                    com.google.firebase.sessions.ErrorResourceFallback errorMapper = new com.google.firebase.sessions.ErrorResourceFallback(23);
                    io.reactivex.Single guarded = mapped.onErrorReturn(errorMapper);
                    CommentActionFunction action = new CommentActionFunction(viewModel, 1);
                    CommentConsumerAdapter actionAdapter = new CommentConsumerAdapter(8, action);
                    Disposable disposable = guarded.doOnSuccess(actionAdapter).subscribe();
                    // The subscription is handed to the view model's disposables instead of being
                    // left unreferenced.
                    viewModel.disposables.add(disposable);
                    break;
                }
            case 2:
                {
                    CommentDetailDialog dialog = (CommentDetailDialog) instance;
                    int position = this.position;
                    dialog.getCommentViewModel().deleteComment(this.bookId, position);
                    break;
                }
            default:
                {
                    CommentListDialog dialog = (CommentListDialog) instance;
                    int position = this.position;
                    dialog.getViewModel().deleteComment(this.bookId, position);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
