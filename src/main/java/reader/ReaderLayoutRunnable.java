/*
 * Runnable that acts on a ReaderView by index: 0 calls ReaderView.refreshChapterEnd, any other
 * value requests a new layout pass.
 */
package reader;

import com.welvano.app.view.ReaderView;

public final class ReaderLayoutRunnable implements Runnable {
    public final int index;
    public final ReaderView view;

    public ReaderLayoutRunnable(ReaderView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.index != 0) {
            ReaderView readerView = this.view;
            readerView.requestLayout();
        } else {
            ReaderView readerView = this.view;
            ReaderView.refreshChapterEnd(readerView);
        }
    }
}
