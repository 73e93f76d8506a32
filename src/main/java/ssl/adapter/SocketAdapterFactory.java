/*
 * Pairs matchesSocket, the test for a socket, with create, which builds its SocketAdapter.
 */
package ssl.adapter;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    SocketAdapter create(SSLSocket sSLSocket) throws NoSuchMethodException;

    boolean matchesSocket(SSLSocket sSLSocket);
}
