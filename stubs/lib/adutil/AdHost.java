// Stand-in for the ads SDK's URL pinger host (ad services are not rebuilt): the owner a ping thread is started for.
package adutil;

public final class AdHost {
}
