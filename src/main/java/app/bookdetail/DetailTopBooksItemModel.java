/*
 * Puts one DetailTopViewPagerItem into an Epoxy list. The builder methods store values and report
 * a change. addTo checks that bookInfo was given. bind copies both values onto the view and then
 * builds its pager. equals and hashCode decide whether Epoxy treats two models as the same.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopViewPagerItem;

import java.util.BitSet;
import java.util.Objects;

import app.model.BookDetailViewPagerInfo;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model of the top books strip, a DetailTopViewPagerItem built in code. bookInfo must be set
 * before the model is added; the listener hears the tapped book.
 */
public final class DetailTopBooksItemModel extends EpoxyModel<DetailTopViewPagerItem> {
    /**
     * Bit 0 is set once bookInfo is called, even with null, and is never cleared. addTo reads it.
     */
    public final BitSet setFlags = new BitSet(1);
    public BookDetailViewPagerInfo bookInfo_BookDetailViewPagerInfo;
    public Function1 listener_Function1 = null;

    @Override
    public void addTo(EpoxyController controller) {
        // The check runs after the superclass has added the model, so a missing bookInfo throws
        // with the model already handed to the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for bookInfo");
        }
    }

    public final DetailTopBooksItemModel bookInfo(BookDetailViewPagerInfo value) {
        onMutation();
        setFlags.set(0);
        this.bookInfo_BookDetailViewPagerInfo = value;
        return this;
    }

    public final DetailTopBooksItemModel listener(Function1<Object, ?> value) {
        onMutation();
        this.listener_Function1 = value;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(DetailTopViewPagerItem view) {
        view.setBookDetailViewPagerInfo(bookInfo_BookDetailViewPagerInfo);
        view.setListener(listener_Function1);
        // Runs last, so the pager is built from the info and listener just set on the view.
        view.setupViewPager();
    }

    @Override
    public View buildView(ViewGroup parent) {
        DetailTopViewPagerItem view = new DetailTopViewPagerItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object other) {
        // A different class, or a mismatch in the superclass fields, counts as equal only when it
        // is the very same object.
        if (!(other instanceof DetailTopBooksItemModel) || !super.equals(other)) {
            return other == this;
        }
        DetailTopBooksItemModel that = (DetailTopBooksItemModel) other;
        return Objects.equals(bookInfo_BookDetailViewPagerInfo, that.bookInfo_BookDetailViewPagerInfo)
                && (listener_Function1 == null) == (that.listener_Function1 == null);
    }

    @Override
    public int hashCode() {
        int result = 31 * super.hashCode() + Objects.hashCode(bookInfo_BookDetailViewPagerInfo);
        // Folds in 1 or 0 for the listener, matching equals, so models that are equal also share a
        // hash.
        return 31 * result + (listener_Function1 != null ? 1 : 0);
    }
}
