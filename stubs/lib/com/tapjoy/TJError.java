// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: a request's error.
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
