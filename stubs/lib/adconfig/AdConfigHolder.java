// Stand-in for an internal of the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the holder
// whose dispatcher takes the SDK's messages. Only the SDK's own code would hand one in: its dispatcher shows nothing.
package adconfig;

public class AdConfigHolder {
    public final Dispatcher dispatcher = new Dispatcher();

    public static class Dispatcher {
        public void onMessage(String message) {}
    }
}
