/*
 * Lets RxJava Consumer hooks call Function1 handlers. accept looks at kind, casts handler to the
 * type fixed for that kind and invokes it with the emitted item. The handler's return value is
 * dropped because accept is void, and any exception it throws passes out of accept unchanged.
 * BookScoreViewModel uses kind 0 with a DetailResponseHandler as the error hook of fetchScore.
 */
package com.fentalix.app.ui.bookdetail;

import io.reactivex.functions.Consumer;

import com.fentalix.app.ui.bookdetail.index.BookIndexResultHandler;
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler;
import com.fentalix.app.ui.bookdetail.topfans.TopFansResultHandler;
import com.fentalix.app.ui.comment.CommentEventHandler;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to a Consumer. The handler must be of the type its kind casts to.
 * The constructor does not check this, so a mismatch only throws ClassCastException on the first
 * accept.
 */
public final class DetailConsumerDispatcher implements Consumer {
    /**
     * Chooses both the cast and the branch. Values 0 to 28 are listed, and any other value,
     * including a negative one, falls to default.
     */
    public final int kind;
    /**
     * Stored untyped; its real type is checked only by the cast in accept.
     */
    public final Function1 handler;

    public DetailConsumerDispatcher(int i, Function1 function1) {
        kind = i;
        handler = function1;
    }

    @Override
    public final void accept(Object obj) {
        // kind tells which handler type the callback was created with
        switch (kind) {
            // Example: fetchScore passes kind 0 with DetailResponseHandler kind 3. A failed score
            // request reaches this branch and publishes an error resource on the view model's
            // dataSubject.
            case 0:
                {
                    ((DetailResponseHandler) handler).invoke(obj);
                    return;
                }
            // Kinds 1 to 8 take any Function1 (the index screen's own subscribers are lambdas) and
            // behave the same.
            case 1:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 2:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 3:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 4:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 5:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 6:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 7:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            case 8:
                {
                    ((Function1) handler).invoke(obj);
                    return;
                }
            // Kinds 9 to 14 take a BookIndexResultHandler.
            case 9:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            // Kinds 10 to 14 repeat kind 9 exactly, so the kind value alone does not change what
            // the handler receives.
            case 10:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            case 11:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            case 12:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            case 13:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            case 14:
                {
                    ((BookIndexResultHandler) handler).invoke(obj);
                    return;
                }
            // Kind 15 takes an IndexActionHandler.
            case 15:
                {
                    ((IndexActionHandler) handler).invoke(obj);
                    return;
                }
            // Kinds 16 to 20 take a TopFansResultHandler.
            case 16:
                {
                    ((TopFansResultHandler) handler).invoke(obj);
                    return;
                }
            // Kinds 16 to 20 differ only in number, so any of them gives the same result for a
            // TopFansResultHandler.
            case 17:
                {
                    ((TopFansResultHandler) handler).invoke(obj);
                    return;
                }
            case 18:
                {
                    ((TopFansResultHandler) handler).invoke(obj);
                    return;
                }
            case 19:
                {
                    ((TopFansResultHandler) handler).invoke(obj);
                    return;
                }
            case 20:
                {
                    ((TopFansResultHandler) handler).invoke(obj);
                    return;
                }
            // Kinds 21 to 28 and the default all cast to CommentEventHandler. For example, kind 29
            // or -1 behaves like kind 21 rather than failing.
            case 21:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 22:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 23:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 24:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 25:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 26:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 27:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            case 28:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
            // A handler of another type reaching here throws ClassCastException from accept.
            // Inside a doOnSuccess or doOnError hook, that failure goes to the stream's downstream
            // error path.
            default:
                {
                    ((CommentEventHandler) handler).invoke(obj);
                    return;
                }
        }
    }
}
