// Stand-in for the Google Mobile Ads SDK's response info (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt; with no ad
// loaded there is never a response, so nothing creates one.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getResponseId();
}
