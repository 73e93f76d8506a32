/*
 * matchesSocket passes the socket's class name and the prefix
 * com.google.android.gms.org.conscrypt. to u_2.Z and returns its result. create climbs from the
 * socket's class through its superclasses to the one whose simple name is OpenSSLSocketImpl and
 * builds an OpenSslSocketAdapter for that class.
 */
package ssl.adapter;

import javax.net.ssl.SSLSocket;

import kotlin.text.u_2;

public final class GmsConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return u_2.Z(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public final SocketAdapter create(SSLSocket sSLSocket) throws NoSuchMethodException {
        Class socketClass = sSLSocket.getClass();
        Class current = socketClass;
        // Walk up the hierarchy until the OpenSSLSocketImpl class is found.
        while (true) {
            if (current.getSimpleName().equals("OpenSSLSocketImpl")) {
                return new OpenSslSocketAdapter(current);
            }
            current = current.getSuperclass();
            // getSuperclass gives null above Object, so a socket with no such ancestor ends in an
            // AssertionError naming its type rather than looping forever.
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
    }
}
