// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an SDK task runner. Its member is
// called only by the SDK's own code: no task runs.
package com.tapjoy;

public class SdkTaskRunner {
    public void a(TJTaskHandler handler) {}
}
