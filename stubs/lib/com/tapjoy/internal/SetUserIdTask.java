// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an internal user-id task.
// Called only by the SDK's own code: no id is sent.
package com.tapjoy.internal;

import com.tapjoy.TJSetUserIDListener;

public final class SetUserIdTask {
    public static void setUserId(String userId, TJSetUserIDListener listener) {}
}
