/*
 * Matches a socket only if ConscryptFlags.supported is true and Conscrypt reports the socket as
 * its own; create ignores its argument and returns a new ConscryptSocketAdapter.
 */
package ssl.adapter;

import javax.net.ssl.SSLSocket;

import app.tls.ConscryptFlags;
import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptFlags.supported && Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final SocketAdapter create(SSLSocket sSLSocket) {
        return new ConscryptSocketAdapter();
    }
}
