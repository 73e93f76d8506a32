/*
 * Finds the trusted certificate that issued a given certificate by reflectively calling a lookup
 * method on an X509TrustManager, serving as okhttp's TrustRootIndex.
 */
package app.tls

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

data class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        return try {
            // The method is invoked on trustManager with the certificate as its only argument, and
            // the result is cast to TrustAnchor.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, certificate)
                    as TrustAnchor
            trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // IllegalAccessException is rethrown as an AssertionError, while an exception thrown
            // inside the invoked method means no trusted issuer was found.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false

        return trustManager == other.trustManager &&
                findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod
    }

    /**
     * Combines the same two fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode() = trustManager.hashCode() * 31 + findByIssuerAndSignatureMethod.hashCode()
}
