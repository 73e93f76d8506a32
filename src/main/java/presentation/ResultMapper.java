/*
 * Turns the outcome of a reading-preference request into a ComponentResource pushed onto the
 * owning view model's sectionsSubject; index 0 handles a successful SectionList, any other index
 * handles a Throwable.
 */
package presentation;

import app.prefs.SectionList;
import app.resource.ComponentResource;
import resource.EmptyState;
import app.resource.ErrorResource;
import resource.SuccessState;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
    public final int index;
    public final ReadingPrefsViewModel viewModel;

    public ResultMapper(ReadingPrefsViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = index;
        if (kind != 0) {
            Throwable it = (Throwable) value;
            PublishSubject subject = this.viewModel.sectionsSubject;
            // The error state carries a numeric code and a message, both derived from the
            // throwable by the shared helpers.
            int code = androidx.room.util.SharedHelpers.errorCode(it, it);
            String message = androidx.room.util.SharedHelpers.errorDescription("desc", it);
            subject.onNext(new ComponentResource((new ErrorResource(code, message)), null));
        } else {
            PublishSubject subject = this.viewModel.sectionsSubject;
            SectionList result = (SectionList) value;

            // An empty list becomes an empty state with no data, so observers can tell
            // nothing-to-show apart from success, which carries the sections as its data.
            if (result.sections.isEmpty()) {
                subject.onNext(new ComponentResource(EmptyState.instance, null));
            } else {
                subject.onNext(new ComponentResource(SuccessState.instance, result.sections));
            }
        }

        return Unit.INSTANCE;
    }
}
