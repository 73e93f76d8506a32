// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: a purchase or reward request
// of a placement (never made here).
package com.tapjoy;

public interface TJActionRequest {
}
