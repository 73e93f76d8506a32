/*
 * Signals a ReaderViewModel when some work completes, as an RxJava Action. Type 0 calls refresh()
 * and then emits a SUCCESS resource, so observers get the success only after the refresh call has
 * returned; any other type emits true on similarSubject.
 */
package app.framework.common.ui.reader_group;

import io.reactivex.functions.Action;
import app.resource.ComponentResource;
import app.resource.ResourceState;

public final class ReaderEventRunnable implements Action {
    public final int type;
    public final ReaderViewModel viewModel;

    public ReaderEventRunnable(ReaderViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    ReaderViewModel viewModel = this.viewModel;
                    viewModel.refresh();
                    viewModel.resourceSubject.onNext(new ComponentResource(ResourceState.SUCCESS));
                    return;
                }
            default:
                viewModel.similarSubject.onNext(Boolean.TRUE);
                return;
        }
    }
}
