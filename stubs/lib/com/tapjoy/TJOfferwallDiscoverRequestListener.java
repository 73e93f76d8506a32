// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: a listener type that the
// app only hands on; the stand-in never reports to it.
package com.tapjoy;

public interface TJOfferwallDiscoverRequestListener {
}
