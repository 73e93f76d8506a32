/*
 * Kotlin Function1 that closes over a SplashActWorker and a SocialRepository. On invoke it hands
 * both, plus the received ActOperationList, to SplashActWorker$doWork$2.onActOperationsLoaded and
 * returns its result.
 */
package group.deny.app.data.worker;

import kotlin.jvm.functions.Function1;
import com.elritix.data.SocialRepository;
import app.model.ActOperationList;

public final class SplashWorkerFunction implements Function1 {
    public final SplashActWorker worker;
    public final SocialRepository repository;

    public SplashWorkerFunction(SplashActWorker splashActWorker, SocialRepository socialRepository) {
        this.worker = splashActWorker;
        this.repository = socialRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an ActOperationList, or the cast fails.
        return SplashActWorker$doWork$2.onActOperationsLoaded(
            this.worker, this.repository, (ActOperationList) obj);
    }
}
