/*
 * Immutable width and height pair, compared and hashed over both dimensions.
 * ExpiringPlayInfo.getPlayVideoSize returns it.
 */
package app.model;

public final class PlayVideoSize {

    public final int playVideoWidth;
    public final int playVideoHeight;

    public PlayVideoSize(int playVideoWidth, int playVideoHeight) {
        this.playVideoWidth = playVideoWidth;
        this.playVideoHeight = playVideoHeight;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayVideoSize)) return false;
        PlayVideoSize that = (PlayVideoSize) other;
        if (this.playVideoWidth != that.playVideoWidth) return false;
        if (this.playVideoHeight != that.playVideoHeight) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: 1920 by 1080 gives 31*1920+1080 = 60600. Swapping width and height changes the
        // hash, because only width is multiplied.
        int result = Integer.hashCode(playVideoWidth);
        result = 31 * result + Integer.hashCode(playVideoHeight);
        return result;
    }

    @Override
    public String toString() {
        return "PlayVideoSize(playVideoWidth="
                + playVideoWidth
                + ", playVideoHeight="
                + playVideoHeight
                + ")";
    }
}
