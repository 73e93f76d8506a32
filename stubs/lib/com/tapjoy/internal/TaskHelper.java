// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an internal task helper.
// Called only by the SDK's own code: nothing runs.
package com.tapjoy.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskHelper {
    public static void runTask(Function1<Object, Object> callback, Function0<Object> task) {}
}
