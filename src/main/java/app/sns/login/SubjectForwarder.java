/*
 * Forwards a value to one of the view model's subjects, picking the target by the int given to the
 * constructor; each call returns Unit.
 */
package app.sns.login;

import java.util.List;

import app.resource.ComponentResource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubjectForwarder implements Function1 {
    public final int $r8$classId;
    public final SnsLoginViewModel receiver;

    public SubjectForwarder(SnsLoginViewModel $receiver, int i) {
        this.$r8$classId = i;
        this.receiver = $receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Case 1 treats the value as a List and pushes it to listResults. Cases 0 and 2 and any
        // other value cast it to ComponentResource and push it to authResults, and a mismatched
        // type throws ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                ComponentResource componentResource = (ComponentResource) it;
                this.receiver.authResults.onNext(componentResource);
                return Unit.INSTANCE;
            case 1:
                List it2 = (List) it;
                this.receiver.listResults.onNext(it2);
                return Unit.INSTANCE;
            case 2:
                ComponentResource componentResource2 = (ComponentResource) it;
                this.receiver.authResults.onNext(componentResource2);
                return Unit.INSTANCE;
            default:
                ComponentResource componentResource22 = (ComponentResource) it;
                this.receiver.authResults.onNext(componentResource22);
                return Unit.INSTANCE;
        }
    }
}
