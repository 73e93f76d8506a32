/*
 * Holds one of four deferred actions as a Kotlin Function0, chosen by type and run on invoke().
 * Type 0 opens a post-comment dialog for a WelvaNoFragment's current chapter; type 1 pushes a
 * (value, comment) pair into a comment dialog's reply subject; type 2 forwards a recommended-book
 * click to EndController; any other type runs a Regex search over argument starting at value.
 * target and argument are cast inside invoke(), so they must match the type. Cases 0 to 2 return
 * Unit, and the default returns the search result.
 */
package app.framework.common.ui.reader_group;

import androidx.fragment.app.Fragment;

import com.fentalix.app.ui.comment.dialog.CommentDetailDialog;
import com.fentalix.app.ui.comment.dialog.PostCommentDialog;
import com.fentalix.app.ui.reader.end.EndController;
import com.elritix.domain.model.ChapterDetail;

import app.reactive.CompatHelper;
import app.provider3.ServiceLocator;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import app.model.Comment;
import app.model.EndPageBook;

public final class ReaderCallable implements Function0 {
    // Selects which deferred action invoke() performs.
    public final int type;
    public final Object target;
    public final int value;
    public final Object argument;

    /**
     * Fragment-first constructor; CommentClickListener uses it for type 0, passing the paragraph
     * position as value and the text as argument.
     */
    public ReaderCallable(Fragment fragment, int value, Object argument, int type) {
        this.type = type;
        target = fragment;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        int value = this.value;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    WelvaNoFragment fragment = (WelvaNoFragment) target;
                    String text = (String) argument;
                    int bookId = fragment.getBookId();
                    int chapterId = fragment.getViewModel().currentChapter().getChapterId();
                    ChapterDetail detail = fragment.getViewModel().currentChapter().getDetail();
                    // A chapter whose detail is not loaded yet is sent with code 0.
                    int chapterCode = detail != null ? detail.getChapterCode() : 0;
                    boolean loggedIn = ServiceLocator.INSTANCE.isLoggedIn();
                    // The text is trimmed of surrounding whitespace before it is handed to the
                    // dialog.
                    String content = StringsKt.trim(text).toString();
                    PostCommentDialog dialog = CompatHelper.newCommentDialog(5, bookId, chapterId, chapterCode,
                            value, null, 0, 0, 0, loggedIn, content, "reader", null, 18400);
                    // The dialog's results go to a type 2 ReaderPageCallback on the same fragment.
                    dialog.setListener(new ReaderPageCallback(fragment, 2));
                    dialog.show(fragment.getChildFragmentManager(), "PostCommentDialogFragment");
                    return unit;
                }
            case 1:
                {
                    CommentDetailDialog dialog = (CommentDetailDialog) target;
                    Comment comment = (Comment) argument;
                    ((io.reactivex.subjects.Subject) dialog.getCommentViewModel().getReplySubject()).onNext(new Pair<>(value, comment));
                    return unit;
                }
            case 2:
                { EndController.onRecommendItemClicked((EndController) target, (EndPageBook) argument, value); return unit; }
            default:
                // Kotlin's Regex.find returns null when nothing matches at or after value, and
                // throws IndexOutOfBoundsException if value is negative or past the input's
                // length.
                return ((Regex) target).find((CharSequence) argument, value);
        }
    }

    /**
     * Takes argument before value, the reverse of the fragment constructor's order.
     */
    public ReaderCallable(Object target, Object argument, int value, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }
}
