// Stand-in for the Google Mobile Ads SDK's library version holder (ad services are not rebuilt).
package ads;

public final class LibraryInfo {
    public static int version;

    private LibraryInfo() {}
}
