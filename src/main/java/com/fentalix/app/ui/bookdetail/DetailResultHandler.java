/*
 * Publishes the result of a comment post on the CommentViewModel's comment subject as a
 * ComponentResource. It returns Unit so it can serve as a Kotlin callback.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function1;
import app.resource.ComponentResource;
import app.resource.ErrorResource;
import resource.SuccessState;
import app.comment.PostCommentResult;

public final class DetailResultHandler implements Function1 {
    public final int kind;
    public final CommentViewModel owner;

    public DetailResultHandler(CommentViewModel viewModel, int i) {
        kind = i;
        owner = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind 0 publishes the response, any other kind publishes the error
        switch (kind) {
            case 0:
                {
                    PostCommentResult response = (PostCommentResult) obj;
                    // Success and failure share one subject, so observers tell them apart by the
                    // state: SuccessState or ErrorResource.
                    owner.getCommentSubject().onNext(new ComponentResource(SuccessState.instance, response));
                    break;
                }
            default:
                {
                    Throwable it = (Throwable) obj;
                    io.reactivex.subjects.PublishSubject subject = owner.getCommentSubject();
                    int code = androidx.room.util.SharedHelpers.errorCode(it, it);
                    String message = androidx.room.util.SharedHelpers.errorDescription("desc", it);
                    // Null data marks the failure event. Its code and text come from the shared
                    // helpers applied to the throwable.
                    subject.onNext(new ComponentResource(new ErrorResource(code, message), null));
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
