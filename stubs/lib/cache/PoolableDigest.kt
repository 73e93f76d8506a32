// Stand-in for Glide's pooled digest holder (package-private in Glide's SafeKeyGenerator): one SHA-256 digest, kept in a pool.
package cache

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

class PoolableDigest(@JvmField val messageDigest: MessageDigest) : FactoryPools.Poolable {
    private val stateVerifier = StateVerifier.newInstance()

    override fun getVerifier(): StateVerifier = stateVerifier
}
