/*
 * Declares a per-socket helper: a support check, a socket test, setting protocols from a string
 * and a list, and reading the selected protocol.
 */
package ssl.adapter;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    String getSelectedProtocol(SSLSocket sSLSocket) throws NoSuchMethodException;

    boolean isSupported();

    void setProtocols(SSLSocket sSLSocket, String str, List list) throws IOException, NoSuchMethodException;

    boolean supportsSocket(SSLSocket sSLSocket);
}
