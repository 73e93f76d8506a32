// Stand-in for the billing client's fixed results (internal to the served billing library): i, the result of a call that timed
// out (SERVICE_TIMEOUT).
package com.android.billingclient.api;

public final class BillingResults {
    private BillingResults() {}

    public static final BillingResult serviceTimeout = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout while waiting for the billing service.")
            .build();
}
