// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an offerwall placement
// whose content request always fails, as the SDK's would while it is not connected.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        if (listener != null) {
            listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected; placement " + name + " has no content"));
        }
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {}
}
