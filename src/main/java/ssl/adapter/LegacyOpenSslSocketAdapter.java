/*
 * Adds nothing to OpenSslSocketAdapter; its constructor passes the class on and may throw
 * NoSuchMethodException.
 */
package ssl.adapter;

public final class LegacyOpenSslSocketAdapter extends OpenSslSocketAdapter {
    public LegacyOpenSslSocketAdapter(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
