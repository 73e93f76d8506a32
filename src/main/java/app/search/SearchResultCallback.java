/*
 * Adapts three SearchResultController handlers to one Function2 type, picking the handler by kind
 * and casting both untyped arguments to that handler's parameter types.
 */
package app.search;

import app.quasalix.ItemSensorData;
import kotlin.jvm.functions.Function2;
import app.search2.SearchBook;

import com.fentalix.app.ui.search.result.SearchResultController;

public final class SearchResultCallback implements Function2 {
    public final int kind;
    public final SearchResultController controller;

    public SearchResultCallback(SearchResultController searchResultController, int kind) {
        this.kind = kind;
        this.controller = searchResultController;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        SearchResultController searchResultController = this.controller;
        // Kind 0 expects (SearchBook, Integer), kind 1 (String, String), and any other kind
        // (Boolean, ItemSensorData); arguments of other types throw ClassCastException.
        switch (kind) {
            case 0:
                return SearchResultController.onBookItemClicked(searchResultController, (SearchBook)object, (Integer)object2);
            case 1:
                return SearchResultController.onFlItemClicked(searchResultController, (String)object, (String)object2);
            default:
                return SearchResultController.notifyItemVisibleChanged(searchResultController, (Boolean)object, (ItemSensorData)object2);
        }
    }
}
