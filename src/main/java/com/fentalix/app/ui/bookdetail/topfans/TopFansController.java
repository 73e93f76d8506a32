/*
 * Epoxy controller for the top fans list. It splits the rewards into those with a ranking below 4
 * and the rest, keeping input order within each group. The first group is shown as one combined
 * header model, and each remaining reward gets its own row.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.model.BookReward;

public final class TopFansController extends TypedEpoxyController<List<BookReward>> {
    @Override
    public void buildModels(List<BookReward> books) {
        ArrayList<BookReward> top3 = new ArrayList<>();
        ArrayList<BookReward> others = new ArrayList<>();

        int position = 0;
        // A null list builds no models at all.
        if (books != null) {
            int index = 0;
            for (BookReward book : books) {
                int next = index + 1;
                // The counter only guards against int overflow, which throws after more than
                // Integer.MAX_VALUE items.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // A reward with a ranking below 4 goes to the header, so rankings 1, 2, 3, 5 give
                // a header with three entries and one row for 5. Rankings of 0 or below also go to
                // the header.
                if (book.getRanking() < 4) {
                    top3.add(book);
                } else {
                    others.add(book);
                }
                index = next;
            }
        }

        if (top3.size() > 0) {
            TopFansTopItemModel_ topItemModel_ = new TopFansTopItemModel_();
            // The header id includes the count, e.g. "topFansItem 3", so a change in the number of
            // top entries gives a new id.
            topItemModel_.withTopListId("topFansItem " + top3.size());
            // The generated setter runs onMutation before the field is written.
            topItemModel_.topList(top3);
            add(topItemModel_);
        }

        if (others.size() > 0) {
            for (BookReward book : others) {
                int next = position + 1;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TopFansItemModel_ topFansItemModel_ = new TopFansItemModel_();
                // Row ids come from the user id, so a row keeps its identity across rebuilds while
                // the same user stays in the list.
                topFansItemModel_.withItemId("topFansItem " + book.getUserId());
                topFansItemModel_.bookReward(book);
                add(topFansItemModel_);
                position = next;
            }
        }
    }
}
