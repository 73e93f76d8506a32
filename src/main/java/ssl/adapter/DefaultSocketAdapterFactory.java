package ssl.adapter;

import javax.net.ssl.SSLSocket;

import app.tls.DebugFlags;

/**
 * Since matchesSocket always returns false, create is reached only if a caller skips the match
 * check.
 */
public final class DefaultSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        // The flag is read, but this factory never matches a socket.
        boolean enabled = DebugFlags.enabled;
        return false;
    }

    @Override
    public final SocketAdapter create(SSLSocket sSLSocket) {
        return new DefaultSocketAdapter();
    }
}
