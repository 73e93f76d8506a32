/*
 * One RxJava callback object that can act as a Consumer, a Function or a Predicate, forwarding
 * each call together with its wrapped Function1 target to a worker step. The type code picks the
 * step for apply and accept. The target's runtime class must match the cast in the chosen branch.
 * test ignores the type code.
 */
package group.deny.app.data.worker;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class SwitchConsumer implements Consumer, Function, Predicate {
    /**
     * For apply, 1 selects applyFunction and anything else selects applyMapper. For accept, 0, 2
     * and 5 through 11 go to named worker steps, while 1, 3, 4, 12 and any unlisted value invoke
     * the target directly as a WorkerResultMapper.
     */
    public final int type;

    /**
     * Its class depends on the type and on which interface method is called: SourceSwitchFunction
     * for apply, SwitchFunction for test, and one of several function classes for accept.
     */
    public final Function1 target;

    public SwitchConsumer(int type, Function1 target) {
        this.type = type;
        this.target = target;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // Both apply branches cast the target to SourceSwitchFunction.
        switch (this.type) {
            case 1:
                return BookHistoryPullWorker$doWork$2.applyFunction((SourceSwitchFunction) this.target, obj);
            default:
                return BookHistoryPullWorker$doWork$2.applyMapper((SourceSwitchFunction) this.target, obj);
        }
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        switch (this.type) {
            case 0:
                AsyncUserPreferenceWorker$doWork$2.acceptValue((WorkerResultMapper) this.target, obj);
                return;
            case 12:
            default:
                ((WorkerResultMapper) this.target).invoke(obj);
                return;
            case 2:
                BookHistoryPullWorker$doWork$2.acceptValue((SourceSwitchFunction) this.target, obj);
                return;
            case 5:
                BookHistoryPushWorker$doWork$2.acceptValue((SourceSwitchFunction) this.target, obj);
                return;
            case 6:
                DownloadBookWorker$doWork$2.invokeConsumer((ChapterDownloadFunction) this.target, obj);
                return;
            case 7:
                DownloadChaptersWorker$doWork$2.invokeConsumer((ChapterDownloadFunction) this.target, obj);
                return;
            case 8:
                DownloadChaptersWorkerNovelCat$doWork$2.invokeConsumer((ChapterDownloadCallback) this.target, obj);
                return;
            case 9:
                ReaderRewardSwitchWorker$doWork$2.acceptResult((SwitchFunction) this.target, obj);
                return;
            case 10:
                SplashActWorker$doWork$2.invokeCallback((SplashWorkerFunction) this.target, obj);
                return;
            case 11:
                UuidLoginWorker$doWork$2.invokeCallback((SwitchFunction) this.target, obj);
                return;
        }
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        // Every type goes through the pull worker's testPredicate, so the target must be a
        // SwitchFunction whenever this object is used as a Predicate.
        return BookHistoryPullWorker$doWork$2.testPredicate((SwitchFunction) this.target, obj);
    }
}
