/*
 * Describes one full-width ranking row for an Epoxy controller: it holds a book, its rank position
 * and three callbacks, builds a BookRankingItem view in code, and copies those values onto the
 * view when bound. When a previous model is supplied, only changed values are pushed, with
 * callbacks compared just by whether they are null. equals and hashCode follow the same rule, so
 * the controller's diffing agrees with the rebind. Layout resources are refused because the view
 * is only built programmatically.
 */
package app.ranking.epoxy;

import app.dispatch3.ActionDispatcher;
import app.dispatch3.DelegatingFunction;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction;
import com.fentalix.app.ui.ranking.epoxy_models.BookRankingItem;

import java.util.BitSet;

import app.model.Book2;

public final class BookRankingItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Records which attributes have been assigned; addTo requires bit 1, which stands for the
     * book, and reset() clears all bits.
     */
    public final BitSet assignedFlags = new BitSet(5);
    /**
     * Copied to the view's rankIndex and passed on to the visibility listener; 0 after reset().
     */
    public int position = 0;
    public Book2 book;
    public kotlin.jvm.functions.Function1 listener = null;
    public kotlin.jvm.functions.Function3 itemClickListener = null;
    /**
     * Declared as CommentDialogFunction but cast to Function3 when bound, so the object assigned
     * here must also be a Function3 at run time or bind() throws ClassCastException.
     */
    public CommentDialogFunction visibilityChangeListener = null;

    
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Runs after super.addTo, so a model without a book has already been handed to the
        // controller when this IllegalStateException is thrown.
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public void handlePostBind(Object target, int position) {
        BookRankingItem boundObject = (BookRankingItem) target;
        // Fails if a bound attribute changed while bind ran, then lets the view finish its own
        // setup once all setters are applied.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        boundObject.bind();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object target, int position) {
        BookRankingItem boundObject = (BookRankingItem) target;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(Object target) {
        BookRankingItem object = (BookRankingItem) target;
        // Copies every attribute onto the view unconditionally, nulls included; the diffing
        // overload below falls back to this when the previous model is of another type.
        object.setMFlItemClick(itemClickListener);
        
        object.visibleChangeListener = (kotlin.jvm.functions.Function3) visibilityChangeListener;
        
        object.book = this.book;
        
        object.setListener(listener);
        
        object.rankIndex = position;
    }

    @Override
    public void bind(Object target, EpoxyModel other) {
        BookRankingItem object = (BookRankingItem) target;
        if (!(other instanceof BookRankingItemModel)) {
            bind(object);
            return;
        }
        
        BookRankingItemModel that = (BookRankingItemModel) other;
        // Callbacks are set again only when one side is null and the other is not; two different
        // non-null callbacks leave the view's current one in place.
        if ((itemClickListener == null) != (that.itemClickListener == null)) {
            object.setMFlItemClick(itemClickListener);
        }
        
        if ((visibilityChangeListener == null) != (that.visibilityChangeListener == null)) {
            object.visibleChangeListener = (kotlin.jvm.functions.Function3) visibilityChangeListener;
        }
        
        // Null-aware equals check: the view's book is replaced when exactly one side is null, or
        // both are non-null and unequal.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            object.book = this.book;
        }
        
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        
        if (position != that.position) {
            object.rankIndex = position;
        }
    }

    @Override
    public void unbind(Object target) {
        BookRankingItem object = (BookRankingItem) target;
        // Clears the three callbacks on a recycled view; the book and rank stay until the next
        // bind overwrites them.
        super.unbind(object);
        object.setListener(null);
        object.setMFlItemClick(null);
        object.visibleChangeListener = null;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object target) {
        BookRankingItem object = (BookRankingItem) target;
        // Cases 0 through 6 call getBook().getName(), so the view must carry a non-null book when
        // these events arrive.
        switch (visibilityState) {
          case 0: { 
              String title = object.getBook().getName();
              break;
          }
          case 1: { 
              String title = object.getBook().getName();
              break;
          }
          case 2:
          case 3:
          case 4: { 
              String title = object.getBook().getName();
              break;
          }
          // states 5 and 6 tell the listener that the book was shown or hidden
          case 5: { 
              // Arguments are the book, a true flag and the rank index; the null check skips rows
              // whose model had no visibility listener.
              if (object.visibleChangeListener != null) object.visibleChangeListener.invoke(object.getBook(), true, object.rankIndex);
              String title = object.getBook().getName();
              break;
          }
          case 6: { 
              if (object.visibleChangeListener != null) object.visibleChangeListener.invoke(object.getBook(), false, object.rankIndex);
              String title = object.getBook().getName();
              break;
          }
          default: {
              object.getClass();
          }
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object target) {
        BookRankingItem object = (BookRankingItem) target;
        // This also needs a non-null book on the view, because getName() is called before the
        // superclass runs.
        String title = object.getBook().getName();
        System.identityHashCode(object);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }
 
@Override
public String toString() {
        return "BookRankingItemModel_{"
        + "realPos_Int=" + position
        + ", book_RankBook=" + book
        + "}" + super.toString();
    }

@Override
public int getDefaultLayout() {
        // Views come only from buildView, so asking for a layout id always throws; layout(int)
        // below refuses as well.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

@Override
    public EpoxyModel reset() {
        // Returns every field to its initial value, including the assigned-flag bits, before the
        // superclass resets its own state.
        assignedFlags.clear();
        position = 0;
        book = null;
        listener = null;
        itemClickListener = null;
        visibilityChangeListener = null;
        super.reset();
        return this;
    }

@Override
public EpoxyModel hide() {
        super.hide();
        return this;
    }

@Override
public EpoxyModel show() {
        super.show();
        return this;
    }

@Override
public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
        super.spanSizeOverride(arg0);
        return this;
    }

@Override
public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the whole row: in a 3-span grid the item takes all 3 spans.
        return totalSpanCount;
    }

@Override
public int getViewType() {
        return 0;
    }

@Override
public View buildView(ViewGroup parent) {
        BookRankingItem view = new BookRankingItem(parent.getContext());
        // Match-parent width and wrap-content height are set here because no layout file supplies
        // them.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

@Override
public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

@Override
public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

@Override
public EpoxyModel id(Number... arg0) {
        super.id(arg0);
        return this;
    }

@Override
public EpoxyModel id(CharSequence s) {
        super.id(s);
        return this;
    }

@Override
public EpoxyModel id(CharSequence arg0, CharSequence[] arg1) {
        super.id(arg0, arg1);
        return this;
    }

@Override
public EpoxyModel id(CharSequence arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

@Override
public EpoxyModel layout(int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

@Override
public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

public BookRankingItemModel withStringId(String a) {
        super.id(a);
        return this;
    }

@Override
public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof BookRankingItemModel) {
            
            // Beyond the superclass check, two models are equal when rank and book match and each
            // callback is null on both sides or non-null on both.
            if (super.equals(o)) {
                BookRankingItemModel that = (BookRankingItemModel) o;
                if (position != that.position) return false;
                if (book != null ? !book.equals(that.book) : that.book != null) return false;
                if ((listener == null) != (that.listener == null)) return false;
                if ((itemClickListener == null) != (that.itemClickListener == null)) return false;
                return (visibilityChangeListener == null) == (that.visibilityChangeListener == null);
            }
        }
        return false;
    }

@Override
public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151 + position;
        // Example with a super hash of 1, position 2, no book and all callbacks null: 1*28629151+2
        // = 28629153, then each of the four steps multiplies by 31 and adds 0, wrapping on int
        // overflow. Callbacks add only 1 or 0 for presence, matching equals.
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (itemClickListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangeListener != null ? 1 : 0);
        return result;
    }
}
