// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an internal offerwall-discover
// request, which the stand-in never makes.
package com.tapjoy.internal;

public class OfferwallDiscoverRequest {
}
