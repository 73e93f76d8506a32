/*
 * Holds typed references to the views of the book_detail_catalog_item layout, whose root is a
 * ConstraintLayout with two AppCompatTextView children kept as fields. The inflate overloads build
 * the view tree and pass it to bind, which checks each required child by ID and either returns a
 * binding or throws an exception naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class BookDetailChapterBinding implements ViewBinding {
    public final AppCompatTextView bookDetailChapterNum;
    public final AppCompatTextView latestChapter;
    public final ConstraintLayout rootView;

    public BookDetailChapterBinding(ConstraintLayout rootView, AppCompatTextView bookDetailChapterNum, AppCompatTextView latestChapter) {
        this.rootView = rootView;
        this.bookDetailChapterNum = bookDetailChapterNum;
        this.latestChapter = latestChapter;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static BookDetailChapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookDetailChapterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so that bind works on the layout's own root; a given parent
        // only supplies layout params, and attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.book_detail_catalog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookDetailChapterBinding bind(View rootView) {
        // id tracks the lookup in progress so the throw names the missing view; if
        // book_detail_latest_chapter comes back null, id still holds that value when the exception
        // is built.
        int id = R.id.book_detail_chapter_num;
        AppCompatTextView bookDetailChapterNum = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_chapter_num);
        if (bookDetailChapterNum != null) {
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.book_detail_latest_chapter;
            AppCompatTextView latestChapter = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_latest_chapter);
            if (latestChapter != null) {
                id = R.id.detail_index_title_tv;
                TextView detailIndexTitleTv = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.detail_index_title_tv);
                if (detailIndexTitleTv != null) {
                    return new BookDetailChapterBinding(root, bookDetailChapterNum, latestChapter);
                }
            }
        }
        // getResourceName turns id into the full package:type/entry name, so the message ends with
        // something like id/book_detail_chapter_num.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
