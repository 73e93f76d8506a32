/*
 * Kotlin Function1 whose type code picks a worker step: 0 checks a Set through isNotEmpty, 1
 * applies switches from a ReaderWelfareCenter, and any other value reports a User's registration.
 */
package group.deny.app.data.worker;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import app.model.ReaderWelfareCenter;
import app.model.User;

public final class SwitchFunction implements Function1 {
    public final int type;

    public SwitchFunction(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument's class must match the chosen branch, or the cast fails.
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
