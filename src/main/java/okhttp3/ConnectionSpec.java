/*
 * Describes how a socket may connect: either plain text or TLS restricted to lists of cipher suite
 * and TLS version names, where a null list places no restriction. The static block configures c3_2
 * instances with suites, versions and the flag field b, and keeps the b() result of the
 * sixteen-suite TLS 1.3/1.2 setup as MODERN_TLS beside a plain CLEARTEXT spec. isCompatible checks
 * a socket's enabled protocols and suites against these lists. equals, hashCode and toString all
 * treat every non-TLS spec as the same value.
 */
package okhttp3;

import androidx.appcompat.widget.c3_2;

import app.comparison.OrderComparator;

import app.util.ByteConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    public static final ConnectionSpec MODERN_TLS;
    public static final ConnectionSpec CLEARTEXT;
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    static {
        CipherSuite[] restrictedCipherSuites = new CipherSuite[]{CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n, CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p};
        CipherSuite[] modernCipherSuites = new CipherSuite[]{CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n, CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p, CipherSuite.j, CipherSuite.k, CipherSuite.h, CipherSuite.i, CipherSuite.f, CipherSuite.g, CipherSuite.e};
        c3_2 builder = new c3_2();
        builder.d(Arrays.copyOf(restrictedCipherSuites, 9));
        builder.f(new TlsVersion[]{TlsVersion.TLS_1_3, TlsVersion.TLS_1_2});
        builder.b = true;
        builder.b();
        builder = new c3_2();
        builder.d(Arrays.copyOf(modernCipherSuites, 16));
        builder.f(new TlsVersion[]{TlsVersion.TLS_1_3, TlsVersion.TLS_1_2});
        builder.b = true;
        MODERN_TLS = builder.b();
        builder = new c3_2();
        builder.d(Arrays.copyOf(modernCipherSuites, 16));
        builder.f(new TlsVersion[]{TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0});
        builder.b = true;
        builder.b();
        // CLEARTEXT has tls false and no lists, so isCompatible returns false for it.
        CLEARTEXT = new ConnectionSpec(false, false, null, null);
    }

    public ConnectionSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuites, String[] tlsVersions) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    public final List a() {
        String[] cipherSuites = this.cipherSuites;
        if (cipherSuites == null) {
            return null;
        }
        // Each suite name is mapped to a CipherSuite by CipherSuite.b.e in array order; a null
        // array yields null, not an empty list.
        Collection collection = new ArrayList<>(cipherSuites.length);
        for (String javaName : cipherSuites) {
            collection.add(CipherSuite.b.e(javaName));
        }
        return kotlin.collections.l_2.a0(collection);
    }

    public final boolean isCompatible(SSLSocket socket) {
        if (this.tls) {
            String[] tlsVersions = this.tlsVersions;
            // A TLS spec matches only if each list shares at least one name with the socket's
            // enabled ones, a null list counting as a match; for example, versions {A, B} against
            // a socket enabling only B passes, and the suites are then compared using the
            // CipherSuite.c comparator.
            if (tlsVersions == null || ByteConstants.hasIntersection(tlsVersions, socket.getEnabledProtocols(), OrderComparator.NATURAL_ORDER)) {
                String[] cipherSuites = this.cipherSuites;
                if (cipherSuites == null || ByteConstants.hasIntersection(cipherSuites, socket.getEnabledCipherSuites(), CipherSuite.c)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final List c() {
        String[] tlsVersions = this.tlsVersions;
        if (tlsVersions == null) {
            return null;
        }
        ArrayList list = new ArrayList<>(tlsVersions.length);
        for (String javaName : tlsVersions) {
            list.add(e0_2.a(javaName));
        }
        return kotlin.collections.l_2.a0(list);
    }

    @Override
    public final boolean equals(Object object) {
        // The type check runs before the identity check; non-TLS specs are all equal, while TLS
        // specs compare both arrays element by element as well as the extension flag.
        if (!(object instanceof ConnectionSpec)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        ConnectionSpec other = (ConnectionSpec)object;
        if (this.tls != other.tls) {
            return false;
        }
        if (this.tls) {
            if (Arrays.equals(this.cipherSuites, other.cipherSuites) && Arrays.equals(this.tlsVersions, other.tlsVersions) && this.supportsTlsExtensions == other.supportsTlsExtensions) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!this.tls) {
            // 17 for every non-TLS spec keeps hashCode consistent with equals, which ignores the
            // arrays in that case.
            return 17;
        }
        String[] cipherSuites = this.cipherSuites;
        // 527 is 17*31, the seed folded in with the first multiply; a null array contributes 0,
        // and the last term adds 1 when supportsTlsExtensions is false.
        int result = (527 + (cipherSuites != null ? Arrays.hashCode(cipherSuites) : 0)) * 31;
        String[] tlsVersions = this.tlsVersions;
        result = (result + (tlsVersions != null ? Arrays.hashCode(tlsVersions) : 0)) * 31;
        return result + (!this.supportsTlsExtensions ? 1 : 0);
    }

    @Override
    public final String toString() {
        if (!this.tls) {
            return "ConnectionSpec()";
        }
        // A null list prints as [all enabled], since a() and c() return null exactly when the
        // array is null.
        return "ConnectionSpec(cipherSuites=" + Objects.toString(this.a(), "[all enabled]") + ", tlsVersions="
                + Objects.toString(this.c(), "[all enabled]") + ", supportsTlsExtensions=" + this.supportsTlsExtensions + ")";
    }
}
