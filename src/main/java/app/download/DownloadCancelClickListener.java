/*
 * Handles taps on the cancel button of a download list row. When the tapped row's download has
 * state 2, it only sets the static status field on DownloadChaptersWorkerNovelCat to 2. For any
 * other state it wraps the row's book id in a RunnableDispatcher action with code 7 and the
 * download view model, runs that action once on the background scheduler, and registers the
 * subscription with the view model.
 */
package app.download;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentalix.app.R;
import app.framework.common.ui.reader_group.RunnableDispatcher;

import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat;
import app.model.Download;
import scheduler.SchedulerProvider;

public final class DownloadCancelClickListener extends OnItemChildClickListener {
    public final DownloadManageFragment fragment;

    public DownloadCancelClickListener(DownloadManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Integer valueOf;
        // A null view leaves the id null, so the click is ignored instead of throwing.
        if (view != null) {
            valueOf = Integer.valueOf(view.getId());
        } else {
            valueOf = null;
        }
        if (valueOf != null && valueOf.intValue() == R.id.download_item_cancel) {
            DownloadManageFragment downloadManageFragment = this.fragment;
            if (((Download) downloadManageFragment.getSelectAdapter().getData().get(position)).getDownloadState() == 2) {
                DownloadChaptersWorkerNovelCat.status = 2;
            } else {
                DownloadChapterListViewModel downloadViewModel = downloadManageFragment.getDownloadViewModel();
                int bookId = ((Download) downloadManageFragment.getSelectAdapter().getData().get(position)).getBookId();
                RunnableDispatcher action = new RunnableDispatcher(7, java.util.Collections.singleton(bookId), downloadViewModel);
                io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(action).subscribeOn(SchedulerProvider.background).subscribe();
                // The subscription is kept in the view model's disposables collection rather than
                // discarded.
                downloadViewModel.getDisposables().add(disposable);
            }
        }
    }
}
