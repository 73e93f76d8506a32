// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: a task's completion callback.
package com.tapjoy;

public interface TJTaskHandler<T> {
    void onComplete(T result);
}
