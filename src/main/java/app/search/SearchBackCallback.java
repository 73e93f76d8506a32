/*
 * Handles back presses on the search result screen: it posts an empty keyword on the default
 * EventBus, then pops the activity's fragment back stack.
 */
package app.search;

import androidx.activity.OnBackPressedCallback;

import org.greenrobot.eventbus.EventBus;

import com.fentalix.app.ui.search.SearchActivity;

public final class SearchBackCallback extends OnBackPressedCallback {
    public final SearchResultFragment fragment;

    public SearchBackCallback(SearchResultFragment searchResultFragment) {
        // Passing true enables the callback as soon as it exists.
        super(true);
        this.fragment = searchResultFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        EventBus.getDefault().post(SearchActivity.SearchEvent.KEYWORD.setKeyword(""));
        this.fragment.requireActivity().getSupportFragmentManager().popBackStack();
    }
}
