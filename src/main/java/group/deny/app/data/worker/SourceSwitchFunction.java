/*
 * Kotlin Function1 that holds a ReaderRepository and a type code. invoke sends its argument to one
 * of four history-worker steps, and the type fixes both the step and the class the argument must
 * have.
 */
package group.deny.app.data.worker;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import com.elritix.data.ReaderRepository;
import app.model.Message2;

public final class SourceSwitchFunction implements Function1 {
    /**
     * 0 takes a Message2 and 1 or 2 take a Set, all for the pull worker. Any other value sends a
     * Message2 to the push worker's clearCache.
     */
    public final int type;

    /**
     * Passed as the first argument in every branch.
     */
    public final ReaderRepository source;

    public SourceSwitchFunction(int type, ReaderRepository readerRepository) {
        this.type = type;
        this.source = readerRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return BookHistoryPullWorker$doWork$2.fetchFirstPage(this.source, (Message2) obj);
            case 1:
                return BookHistoryPullWorker$doWork$2.clearCache(this.source, (Set) obj);
            case 2:
                return BookHistoryPullWorker$doWork$2.fetchByIds(this.source, (Set) obj);
            default:
                return BookHistoryPushWorker$doWork$2.clearCache(this.source, (Message2) obj);
        }
    }
}
