/*
 * Adapts three-argument callbacks to static DetailController handlers chosen by kind. Each
 * argument is cast to the handler's parameter type.
 */
package com.fentalix.app.ui.bookdetail;

import android.view.View;

import app.model.Comment;
import app.model.BookSetEndRecommendList;
import app.model.BookSetOtherBook;
import app.quasalix.ItemSensorData;

public final class DetailTripleFunction implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final DetailController receiver;

    public DetailTripleFunction(DetailController detailController, int i) {
        kind = i;
        receiver = detailController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Kind 0 handles a recommended-book click. Any other kind is a comment click whose
        // position comes last, while DetailBiFunction's comment branch takes the position first.
        switch (kind) {
            case 0:
                {
                    BookSetOtherBook book = (BookSetOtherBook) obj;
                    BookSetEndRecommendList recommendList = (BookSetEndRecommendList) obj2;
                    ItemSensorData sensorData = (ItemSensorData) obj3;
                    return DetailController.onRecommendItemClicked(receiver, book, recommendList, sensorData);
                }
            default:
                {
                    View view = (View) obj;
                    Comment comment = (Comment) obj2;
                    Integer position = (Integer) obj3;
                    return DetailController.onCommentClicked(receiver, view, comment, position);
                }
        }
    }
}
