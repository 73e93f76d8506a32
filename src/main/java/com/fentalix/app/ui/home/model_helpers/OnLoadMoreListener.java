/*
 * Paging contract: report whether more data remains, and fetch it; fetchNextPage does nothing
 * unless overridden.
 */
package com.fentalix.app.ui.home.model_helpers;

public interface OnLoadMoreListener {
    default void fetchNextPage() {}

    void fetchMoreData();

    boolean hasMoreToLoad();

    final class DefaultImpls {}
}
