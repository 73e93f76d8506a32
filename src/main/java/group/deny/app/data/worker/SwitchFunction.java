package group.deny.app.data.worker;

import java.util.Set;

import callback.BooleanCallback;
import app.model.ReaderWelfareCenter;
import app.model.User;

/**
 * Holds no state besides type. The argument must match the case: a Set for 0, a
 * ReaderWelfareCenter for 1, and a User otherwise.
 */
public final class SwitchFunction implements BooleanCallback {
    public final int type;

    public SwitchFunction(int type) {
        this.type = type;
    }

    @Override // callback.BooleanCallback
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return BookHistoryPullWorker$doWork$2.isNotEmpty((Set) obj);
            case 1:
                return ReaderRewardSwitchWorker$doWork$2.applySwitches((ReaderWelfareCenter) obj);
            default:
                return UuidLoginWorker$doWork$2.reportRegistration((User) obj);
        }
    }
}
