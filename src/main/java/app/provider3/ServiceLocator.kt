/*
 * Holds app-wide singletons and hands out repositories built over the shared AppStore. The
 * lateinit fields, store included, must be assigned from outside before they are first read, or
 * Kotlin throws UninitializedPropertyAccessException. ensureInitialized only records whether store
 * has been assigned. Each provide method builds a fresh repository on every call, with several
 * classes reused under different integer arguments, and the user getters read the current id and
 * user straight from store.
 */
package app.provider3

import group.deny.ad.core.AdLoader
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import app.holder.TaggedWrapper
import app.model.User
import repository.PreferenceRepository as StoreHolder
import app.support.Dispatcher
import com.google.common.reflect.ProviderTriple
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.ActivityDataSource
import com.elritix.data.AppConfigRepository
import com.elritix.data.AppStore
import com.elritix.data.ContentRepository
import com.elritix.data.CoreDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.ReaderRepository
import com.elritix.data.SocialRepository
import com.elritix.data.UserMigrationRepository
import e4.UserActionStore
import group.deny.app.util.`MessageDigestUtils$ALGORITHM`
import io.reactivex.internal.operators.single.TripleHolder
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

public object ServiceLocator {
    /**
     * Nullable and null until assigned elsewhere; nothing in this object sets it.
     */
    public var encoder: ReedSolomonEncoder? = null

    /**
     * Read by getLanguageTag and stays Locale.US until reassigned.
     */
    public var locale: Locale = Locale.US

    public lateinit var adContext: AdLoader

    public lateinit var preferenceStore: Dispatcher
    public lateinit var commentStore: ProviderTriple
    public lateinit var searchStore: TripleHolder
    public lateinit var taggedWrapper: TaggedWrapper
    public lateinit var userActionStore: UserActionStore

    public var initialized : Boolean = false

    /** RepositoryProvider.init fills the store at the app's start; the locator counts as ready once it has. */
    public fun ensureInitialized() {
        // Reflects the state only at call time, so it must be called again after store is set for
        // the flag to turn true.
        initialized = ::store.isInitialized
    }

    public fun provideUserDao(): ActivityDataSource {
        return ActivityDataSource(store)
    }

    public fun provideAccountRepository(): ReaderRepository {
        // ReaderRepository gets 0 here, 1 in provideSubscriptionRepository and 3 in
        // provideReadingRepository.
        return ReaderRepository(store, 0)
    }

    public fun provideBookRepository(): SocialRepository {
        return SocialRepository(store, 0)
    }

    public fun provideSettingsRepository(): UserMigrationRepository {
        return UserMigrationRepository(store)
    }

    public fun provideLocalStore(): CoreDataRepository {
        // CoreDataRepository gets 0 here, and 1, 2 and 3 in the chapter, bookmark and history
        // providers.
        return CoreDataRepository(store, 0)
    }

    public fun provideSubscriptionRepository(): ReaderRepository {
        return ReaderRepository(store, 1)
    }

    public fun provideChapterStore(): CoreDataRepository {
        return CoreDataRepository(store, 1)
    }

    public fun provideCommentRepository(): SplashDispatcher {
        return SplashDispatcher(commentStore)
    }

    /**
     * Every provider built on store and every user getter reads it, so a call before assignment
     * throws.
     */
    lateinit var store: AppStore

    public fun getCountryCode(): String = store.user?.avatar ?: ""

    public fun getLanguageTag(): String {
        // Only the first occurrence of "in" is replaced, e.g. a tag "in-ID" becomes "id-ID"; other
        // languages pass through unchanged.
        if (locale.language == "in") {
            return locale.toLanguageTag().replaceFirst("in", "id")
        }
        return locale.toLanguageTag()
    }

    /** The current section (its callers report it as the analytics section). */
    public fun getAppVersion(): String {
        return store.preferences.getSection().toString()
    }

    public fun getAccountInfo(): User? {
        return store.user
    }

    public fun getUserId(): Int {
        return store.getUserId()
    }
    public fun getDeviceHash(): String? {
        var md5Str: String? = null
        val userId = store.getUserId().toString()
        try {
            // Hashes the bytes of the decimal user id string with the algorithm named by
            // MessageDigestUtils$ALGORITHM.MD5.
            val md5 = MessageDigest.getInstance(`MessageDigestUtils$ALGORITHM`.getName(`MessageDigestUtils$ALGORITHM`.MD5))
            val md5Bytes = md5.digest(userId.toByteArray())
            // Signum 1 makes the digest a non-negative number, so toString(16) gives unsigned
            // lowercase hex; leading zero digits are dropped, so the string can be shorter than
            // twice the digest length.
            val number = BigInteger(1, md5Bytes)
            md5Str = number.toString(16)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Null only when the algorithm lookup threw NoSuchAlgorithmException.
        return md5Str
    }

    public fun getUserName(): String {
        // Empty string when store holds no user.
        return store.user?.nick ?: ""
    }

    public fun isLoggedIn(): Boolean {
        // Any positive id counts as logged in; zero or negative ids do not.
        return store.getUserId() > 0
    }

    public fun isUserType(type: Int): Boolean {
        return store.getUserId() == type
    }

    public fun isVip(): Boolean {
        // Needs both a positive user id and userIdentity 2 on the current user; a null user gives
        // false.
        return store.getUserId() > 0 && store.user?.userIdentity == 2
    }

    public fun provideBookmarkStore(): CoreDataRepository {
        return CoreDataRepository(store, 2)
    }

    public fun providePreferenceStore(): StoreHolder {
        return StoreHolder(preferenceStore)
    }

    public fun provideReadingRepository(): ReaderRepository {
        return ReaderRepository(store, 3)
    }

    public fun provideRecordRepository(): PurchaseDataRepository {
        return PurchaseDataRepository(store)
    }

    public fun provideHistoryStore(): CoreDataRepository {
        return CoreDataRepository(store, 3)
    }

    public fun provideCacheRepository(): SocialRepository {
        return SocialRepository(store, 1)
    }

    public fun provideSearchRepository(): com.elritix.data.search.SearchDataRepository {
        // Delegates to RepositoryProvider instead of building from store.
        return group.deny.fentalix.injection.RepositoryProvider.provideSearchRepository()
    }

    public fun provideShelfRepository(): ContentRepository {
        return ContentRepository(store)
    }

    public fun provideTaskRepository(): AppConfigRepository {
        return AppConfigRepository(store)
    }

    /** The sign-in repository (guest registration, social sign-in). */
    public fun repository(): com.elritix.data.AuthDataRepository = com.elritix.data.AuthDataRepository(store)

    /** The signed-in user's id, as getUserId. */
    public fun userId(): Int = getUserId()

    /** Where ModelMapper keeps its ad value. */
    public val adsStore: AdsStore = AdsStore()

    /** The repository the book detail asks for its book sets (end-of-book recommendations). */
    public val bookSetStore: ReaderRepository
        get() = provideSubscriptionRepository()
}
