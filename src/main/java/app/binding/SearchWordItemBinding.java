/*
 * Binds a search word item whose LinearLayoutCompat root holds a word text and a clear icon.
 * inflate builds the item_filter_search_display layout against a parent and calls bind, which
 * finds both children and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class SearchWordItemBinding implements ViewBinding {
    public final AppCompatImageView itemClear;
    public final TextView itemWord;
    public final LinearLayoutCompat rootView;

    /**
     * Parameters come as itemWord, itemClear, rootView, with the root last; fields are assigned by
     * name, so only callers must keep this order.
     */
    public SearchWordItemBinding(TextView itemWord, AppCompatImageView itemClear, LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.itemClear = itemClear;
        this.itemWord = itemWord;
    }

    /**
     * The parent only supplies layout params because attach is false; the item is not added to it
     * here, so adding getRoot() is left to the caller.
     */
    public static SearchWordItemBinding inflate(LayoutInflater inflater, LinearLayoutCompat parent) {
        View inflate = inflater.inflate(R.layout.item_filter_search_display, parent, false);
        return bind(inflate);
    }

    public static SearchWordItemBinding bind(View rootView) {
        // id starts at item_clear and moves to item_word after the icon is found, so the exception
        // names the lookup that returned null.
        int id = R.id.item_clear;
        AppCompatImageView itemClear = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_clear);
        if (itemClear != null) {
            id = R.id.item_word;
            TextView itemWord = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.item_word);
            if (itemWord != null) {
                // A root that is not a LinearLayoutCompat throws ClassCastException here, after
                // both children are found.
                return new SearchWordItemBinding(itemWord, itemClear, (LinearLayoutCompat) rootView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
