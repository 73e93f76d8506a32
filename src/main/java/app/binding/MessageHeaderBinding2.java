/*
 * Binds a header whose ConstraintLayout root holds a title text and a read-all text view. Callers
 * inflate the layout elsewhere and pass its root to bind, which finds both children by ID and
 * throws, naming the first one absent, if either lookup returns null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class MessageHeaderBinding2 implements ViewBinding {
    public final AppCompatTextView messageTitle;
    public final AppCompatTextView readAllMessage;
    public final ConstraintLayout rootView;

    public MessageHeaderBinding2(ConstraintLayout rootView, AppCompatTextView messageTitle, AppCompatTextView readAllMessage) {
        this.rootView = rootView;
        this.messageTitle = messageTitle;
        this.readAllMessage = readAllMessage;
    }

    /**
     * id is set before each lookup so the exception names the view that was missing: if
     * message_title is found but read_all_message is not, id holds read_all_message when the throw
     * runs. The root is cast to ConstraintLayout only after both children are found, so a wrong
     * root type surfaces last.
     */
    public static MessageHeaderBinding2 bind(View rootView) {
        int id = R.id.message_title;
        AppCompatTextView messageTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.message_title);
        if (messageTitle != null) {
            id = R.id.read_all_message;
            AppCompatTextView readAllMessage = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.read_all_message);
            if (readAllMessage != null) {
                return new MessageHeaderBinding2((ConstraintLayout) rootView, messageTitle, readAllMessage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
