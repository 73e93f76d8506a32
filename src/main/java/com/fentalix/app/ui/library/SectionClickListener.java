/*
 * Click listener for a BookInfoDialogFragment that routes each click to one of six action
 * listeners on that dialog, chosen by the code given at construction. Codes 0 to 4 select the
 * first through fifth listeners, and any other code the sixth. The dialog's libraryBook is read at
 * click time, not at construction, so a book assigned after the listener is attached is still
 * passed on. Every branch then dismisses the dialog and reports the click to the analytics SDK's
 * auto-tracking.
 */
package com.fentalix.app.ui.library;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.model.ExtendBookShelf;

public final class SectionClickListener implements View.OnClickListener {
    public final int input;
    public final BookInfoDialogFragment output;

    /**
     * The action code is fixed for this instance's life. Values outside 0 to 4, such as 5, 9 or
     * -1, all reach the sixth listener.
     */
    public SectionClickListener(BookInfoDialogFragment bookInfoDialogFragment, int action) {
        this.input = action;
        this.output = bookInfoDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.input) {
            case 0: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                // A null book skips the action listener but not the dismissal, so the dialog still
                // closes with no action taken.
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.firstActionListener.invoke(extendBookShelf);
                }
                // Dismissal and click tracking run after the listener in every branch, so each
                // click is recorded whether or not a book was set.
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 1: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.secondActionListener.invoke(extendBookShelf);
                }
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 2: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.thirdActionListener.invoke(extendBookShelf);
                }
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 3: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.fourthActionListener.invoke(extendBookShelf);
                }
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 4: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.fifthActionListener.invoke(extendBookShelf);
                }
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            // This branch catches every code not matched above, so it is the only path to the
            // sixth listener.
            default: {
                BookInfoDialogFragment bookInfoDialogFragment = this.output;
                ExtendBookShelf extendBookShelf = bookInfoDialogFragment.libraryBook;
                if (extendBookShelf != null) {
                    bookInfoDialogFragment.sixthActionListener.invoke(extendBookShelf);
                }
                bookInfoDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
        }
    }
}
