/*
 * Routes a ComponentResource emitted for TagBookViewModel into one of its subjects, chosen by
 * kind: 0 to loadMoreSubject, 1 to stateSubject, anything else to refreshSubject. Kinds other than
 * 0 also store the resource's next page as the view model's page, so the next request starts from
 * there.
 */
package app.brirevel;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Pagination;
import app.resource.ComponentResource;

public final class SearchCountObserver implements Function1 {
    public final int kind;
    public final TagBookViewModel viewModel;

    public SearchCountObserver(TagBookViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ComponentResource resource = (ComponentResource) obj;
        switch (this.kind) {
            case 0:
                this.viewModel.loadMoreSubject.onNext(resource);
                break;
            case 1: {
                TagBookViewModel tagBookViewModel = this.viewModel;
                tagBookViewModel.stateSubject.onNext(resource);
                // A null payload or a null nextPage resets page to 0; for example, nextPage 3 sets
                // page to 3.
                Pagination pagination = (Pagination) resource.data;
                Integer num = pagination != null ? pagination.nextPage : null;
                tagBookViewModel.page = num != null ? num.intValue() : 0;
                break;
            }
            default: {
                TagBookViewModel tagBookViewModel = this.viewModel;
                tagBookViewModel.refreshSubject.onNext(resource);
                Pagination pagination = (Pagination) resource.data;
                Integer num = pagination != null ? pagination.nextPage : null;
                tagBookViewModel.page = num != null ? num.intValue() : 0;
                break;
            }
        }
        // Function1 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
