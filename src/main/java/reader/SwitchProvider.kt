/*
 * Packs many unrelated zero-argument actions into one Function0. Each instance holds a target and
 * an integer kind, and invoke casts the target to the type that kind expects. It then returns a
 * computed value, returns a new object wrapping the target, or runs a side effect and returns
 * Unit. Kinds 5, 11, 13, 14, 15 and 18 fetch a ViewModel under the key a plain get(Class) would
 * use, so callers share one instance per store. Kind 17 serves hot search words from an MMKV cache
 * and may start a server reload, while any kind outside 0 to 21 registers a lifecycle observer on
 * the target.
 */
package reader

import app.activitycenter.ActivityCenterFragment
import app.activitycenter.ActivityCenterViewModel
import ads.config.AdConfigRepository
import android.app.NotificationManager
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import callbacks.ErrorCallback
import com.elritix.data.search.SearchDataRepository
import app.checkin.CheckInSuccessDialog
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.home.epoxy_models.ChannelsItem
import com.fentalix.app.ui.home.epoxy_models.ChannelsWithTitleItem
import com.fentalix.app.ui.home.epoxy_models.GenresItem
import com.fentalix.app.ui.rewards.epoxy.MissionAdItem
import com.fentalix.app.ui.rewards.epoxy.MissionAdsGroupItem
import com.welvano.app.view.ReaderView
import com.tapjoy.TapjoyCache
import com.tencent.mmkv.MMKV
import com.elritix.data.search.database.AppDataBase_Impl
import search.SearchDao
import group.deny.fentalix.injection.RepositoryProvider
import app.ui.emailbind.BindEmailFragment
import app.ui.emailbind.BindEmailViewModel
import emailchange.ChangeEmailFragment
import emailchange.ChangeEmailViewModel
import com.fentalix.app.ConsumerAdapter
import app.dispatch3.ViewModelFactory
import group.deny.google.FCMService
import app.epoxy.models.ChannelClickListener
import app.epoxy.models.ChannelsWithTitleItemClickListener
import app.epoxy.models.GenresItemClickListener
import com.squareup.moshi.Types
import keyboard.BugFixer
import lifecycleowner.StateObserver
import androidx.lifecycle.LifecycleOwner as StateOwner
import app.quasalix.ExposureViewModel as MessageStore
import app.network.rx.LambdaAdapter
import purchase.PurchaseDetailsViewModel
import app.purchase.RechargeHistoryFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import slideanim.SlideAnimatedFragment
import app.reader.style.ReaderStyle
import unlocked.SubscribeRecordFragment
import com.fentalix.app.ui.subscribe.record.SubscribeRecordViewModel
import viewmodels.IndexedViewModelFactory

/**
 * target and kind are fixed at construction and invoke may run many times; kinds 2, 3, 4 and 19
 * build a new object on each call, while the ViewModel kinds return whatever the store already
 * holds.
 */
class SwitchProvider(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {
    /**
     * Every branch but kind 6 casts target, so a target of the wrong type, null included, throws
     * instead of returning.
     */
    override fun invoke(): Any? {
        val unit = Unit
        when (kind) {
            // The minimum fling velocity for the view's context, in pixels per second scaled for
            // screen density.
            0 -> return ViewConfiguration.get((target as ReaderView).context)
                .scaledMinimumFlingVelocity

            1 -> {
                val p=target as BugFixer
                // Without a rect to fill, the branch does nothing; the same rect is refilled on
                // each call.
                val r = p.visibleRect ?: return unit
                val decorView: ViewGroup? = p.contentView
                // The visible frame shrinks when the soft keyboard covers the window, so its
                // bottom is where usable content ends; for a 2000 px window with 800 px covered,
                // usableHeight becomes 1200.
                decorView?.getWindowVisibleDisplayFrame(r)
                val usableHeight = r.bottom
                // usableHeightPrevious skips the relayout when the visible bottom has not moved.
                if (usableHeight != p.usableHeightPrevious) {
                    // childLayoutParams must be FrameLayout.LayoutParams or the cast throws;
                    // setting the height keeps later layout passes at the new size, while layout()
                    // applies it at once.
                    val layoutParams = p.childLayoutParams as FrameLayout.LayoutParams
                    layoutParams.height = usableHeight
                    p.contentView?.layout(r.left, r.top, r.right, usableHeight)
                    p.contentView?.requestLayout()
                    p.usableHeightPrevious = usableHeight
                }
                return unit
            }

            // Kinds 2 to 4 each wrap the item in a new click listener.
            2 -> {
                return ChannelClickListener(target as ChannelsItem)
            }

            3 -> {
                return ChannelsWithTitleItemClickListener(target as ChannelsWithTitleItem)
            }

            4 -> {
                return GenresItemClickListener(target as GenresItem)
            }

            5 -> {
                val viewModelStoreOwner = (target as CheckInSuccessDialog)
                // Uses the dialog's own store and creation extras, so the ViewModel lives as long
                // as that store.
                val viewModelProvider = ViewModelProvider(
                    factory = ViewModelFactory(25),
                    store = viewModelStoreOwner.viewModelStore,
                    defaultCreationExtras = viewModelStoreOwner.defaultViewModelCreationExtras
                )
                val modelClass = MessageStore::class
                // qualifiedName is null only for local or anonymous classes, which cannot supply a
                // key.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key matches the one ViewModelProvider builds in get(Class), so a plain get
                // on the same store returns this instance, and a later call with another factory
                // still gets the stored one.
                return viewModelProvider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            6 -> return target
            7 -> {
                // Runs the item's static action and returns Unit; kind 8 works the same way.
                MissionAdItem.showClaimButton(target as MissionAdItem)
                return unit
            }

            8 -> {
                MissionAdsGroupItem.showCheckInState(target as MissionAdsGroupItem)
                return unit
            }

            9 -> return TapjoyCache.a(target as TapjoyCache)
            10 -> {
                val fCMService = target as FCMService
                // "notification" is the value of Context.NOTIFICATION_SERVICE, so this returns the
                // app's NotificationManager.
                return fCMService.applicationContext.getSystemService("notification") as NotificationManager
            }

            11 ->{
                val fragment = target as ActivityCenterFragment
                // Scoped to the fragment's store, so the ViewModel is cleared with the fragment;
                // kinds 15 and 18 scope the same way.
                val viewModelStore = fragment.viewModelStore
                val viewModelFactory = IndexedViewModelFactory(1)
                val defaultCreationExtras = fragment.defaultViewModelCreationExtras
                val viewModelProviderHelper = ViewModelProvider(
                    factory = viewModelFactory,
                    store = viewModelStore,
                    defaultCreationExtras = defaultCreationExtras
                )
                val modelClass = ActivityCenterViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return viewModelProviderHelper.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            12 -> return (target as SlideAnimatedFragment<*>).requireContext().resources.displayMetrics.widthPixels.toFloat()
            13 -> {
                val bindEmailFragment = target as BindEmailFragment
                val activity = bindEmailFragment.requireActivity()
                val viewModelFactory = IndexedViewModelFactory(2)
                // Scoped to the activity's store instead, so fragments of that activity asking
                // with this key share one instance that outlives the fragment; kind 14 does the
                // same.
                val viewModelStore = activity.viewModelStore
                val defaultCreationExtras = activity.defaultViewModelCreationExtras
                val viewModelProviderHelper = ViewModelProvider(
                    factory = viewModelFactory,
                    store = viewModelStore,
                    defaultCreationExtras = defaultCreationExtras
                )
                val modelClass = BindEmailViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return viewModelProviderHelper.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            14 -> {
                val changeEmailFragment = target as ChangeEmailFragment
                val activity = changeEmailFragment.requireActivity()
                val viewModelFactory = IndexedViewModelFactory(3)
                val viewModelStore = activity.viewModelStore
                val defaultCreationExtras = activity.defaultViewModelCreationExtras
                val viewModelProviderHelper = ViewModelProvider(
                    factory = viewModelFactory,
                    store = viewModelStore,
                    defaultCreationExtras = defaultCreationExtras
                )
                val modelClass = ChangeEmailViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return viewModelProviderHelper.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            15 -> {
                val purchaseDetailFragment = target as RechargeHistoryFragment
                val viewModelStore = purchaseDetailFragment.viewModelStore
                val viewModelFactory = IndexedViewModelFactory(4)
                val defaultCreationExtras = purchaseDetailFragment.defaultViewModelCreationExtras
                val viewModelProviderHelper = ViewModelProvider(
                    factory = viewModelFactory,
                    store = viewModelStore,
                    defaultCreationExtras = defaultCreationExtras
                )
                val modelClass = PurchaseDetailsViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return viewModelProviderHelper.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            // False when the fragment has no arguments or no watch_ad entry.
            16 -> return (target as Fragment).arguments?.getBoolean("watch_ad", false)
                ?: false
            // Returns the cached words minus any containing erotic or sex as a substring in any
            // letter case, so Sussex is dropped too.
            17 -> {
                val hotWordsLoader = target as SearchDataRepository
                // The section id from the repository store's cache picks which word list is read
                // and refreshed.
                val sectionId = RepositoryProvider.store.cache.getSection()
                val sources = hotWordsLoader.dataSource
                // For language en and section 2, the MMKV keys are en:hot_words_2 for the JSON
                // list and en:hot_words_2:time for its timestamp.
                val key = "hot_words_$sectionId"
                val cache = sources
                // cached words are kept per app language
                val lang = MMKV.defaultMMKV().decodeString("system:lang", "") ?: ""
                val json = MMKV.defaultMMKV().decodeString("$lang:$key", "") ?: ""
                // A blank entry yields timestamp 0 and no words, which the age check treats as
                // nothing cached; JSON that parses to null also gives an empty list.
                val words: Pair<Long, List<*>> = if (json.isBlank()) {
                    Pair(0L, emptyList<String>())
                } else {
                    val list = cache.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).fromJson(json)
                    // Compared with the current time in milliseconds: saved at T and read at T +
                    // 3,700,000 exceeds the limit of 3,600,000, so a reload starts.
                    val time = MMKV.defaultMMKV().decodeLong("$lang:$key:time")
                    Pair(time, list ?: emptyList<String>())
                }
                // reload from the server when nothing is cached or the cache is outdated
                if (words.first == 0L || System.currentTimeMillis() - words.first > HOT_WORDS_CACHE_MILLIS) {
                    // The response goes to a BookDetailAction built with this loader and section
                    // id, and errors to ErrorCallback; the value returned below is still the list
                    // read before the request.
                    sources.remote.api.getHotSearchWords()
                        .doOnSuccess(LambdaAdapter(BookDetailAction(hotWordsLoader, sectionId, 11), 25))
                        .doOnError(ConsumerAdapter(ErrorCallback(26), 25))
                        .subscribe()
                }
                // drop words with adult terms
                return words.second.filter { !Regex("(?i)(erotic|sex)").containsMatchIn(it as String) }
            }
            18 -> {
                val subscribeRecordFragment = target as SubscribeRecordFragment
                val viewModelStore = subscribeRecordFragment.viewModelStore
                val viewModelFactory = IndexedViewModelFactory(6)
                val defaultCreationExtras = subscribeRecordFragment.defaultViewModelCreationExtras
                val viewModelProviderHelper = ViewModelProvider(
                    factory = viewModelFactory,
                        store = viewModelStore,
                defaultCreationExtras = defaultCreationExtras
                )
                val modelClass = SubscribeRecordViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return viewModelProviderHelper.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
            }
            19 -> {
                val appDataBase_Impl = target as AppDataBase_Impl
                // Each call wraps the database in a new SearchDao.
                return SearchDao(appDataBase_Impl)
            }

            20 -> return (target as AdConfigRepository).context.create()
            // ORs in the bit with value 2 and keeps the others, so pendingChanges 1 becomes 3 and
            // 3 stays 3.
            21 -> {
                (target as ReaderStyle).pendingChanges = (target as ReaderStyle).pendingChanges or 2
                return unit
            }

            else -> {
                // Any kind outside 0 to 21 lands here; the target must be a LifecycleOwner, and
                // each call adds one more StateObserver.
                val owner = target as StateOwner
                owner.lifecycle.addObserver(StateObserver(owner, 0))
                return unit
            }
        }

    }
}

/** How long cached hot words stay fresh before branch 17 reloads them: one hour. */
private const val HOT_WORDS_CACHE_MILLIS = 60 * 60 * 1000L
