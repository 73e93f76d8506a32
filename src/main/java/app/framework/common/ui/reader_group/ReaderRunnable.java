/*
 * Runs one of two jobs against a ReaderViewModel as an RxJava Action, chosen by type. Type 0 and
 * any type other than 1 both call loadChapter with id and 0. Type 1 instead builds a v_2 block
 * from id and runs it through Room's blocking call on the repository's database.
 */
package app.framework.common.ui.reader_group;

import androidx.room.util.DBUtil;

import com.elritix.data.database.AppDatabase;

import app.db.migrations.AppHelper;
import io.reactivex.functions.Action;

public final class ReaderRunnable implements Action {
    public final int type;
    public final ReaderViewModel viewModel;
    public final int id;

    public ReaderRunnable(ReaderViewModel viewModel, int id, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    int id = this.id;
                    // Both load paths pass 0 as the second loadChapter argument.
                    viewModel.loadChapter(id, 0);
                    return;
                }
            case 1:
                {
                    // Runs the database work inside a blocking write transaction.
                    DBUtil.performBlocking(
                            viewModel.getRepository().store.database.getDatabase(),
                            false, true, new androidx.work.impl.model.v_2(this.id, 24));
                    return;
                }
            default:
                {
                    int id = this.id;
                    viewModel.loadChapter(id, 0);
                    return;
                }
        }
    }
}
