// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the virtual currency. Its
// members are called only by the SDK's own code, which the stand-in does not have: spending or awarding does nothing.
package com.tapjoy;

public class TJCurrency {
    public void a(int amount, TJSpendCurrencyListener listener) {}

    public void a(int amount, TJAwardCurrencyListener listener) {}
}
