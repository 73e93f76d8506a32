/*
 * Two-argument function that casts both inputs to Message2 and returns what pickSecond yields:
 * from the pull worker when type is 0, and from the push worker otherwise.
 */
package group.deny.app.data.worker;

import functions.ResultBiFunction;
import app.model.Message2;

public final class SwitchBiFunction implements ResultBiFunction {
    public final int type;

    public SwitchBiFunction(int type) {
        this.type = type;
    }

    @Override // functions.ResultBiFunction
    public final Object apply(Object obj, Object obj2) {
        int type = this.type;
        // Both arguments must be Message2 instances for either branch to run.
        Message2 first = (Message2) obj;
        Message2 second = (Message2) obj2;
        switch (type) {
            case 0:
                return BookHistoryPullWorker$doWork$2.pickSecond(first, second);
            default:
                return BookHistoryPushWorker$doWork$2.pickSecond(first, second);
        }
    }
}
