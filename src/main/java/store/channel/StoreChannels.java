/*
 * Holds one static array naming the single channel googleplay; the abstract class has no other
 * members.
 */
package store.channel;

public abstract class StoreChannels {

    public static final String[] channelNames = {
        "googleplay"
    };
}
