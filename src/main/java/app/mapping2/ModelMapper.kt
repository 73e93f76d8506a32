/*
 * Converts values between network models, stored entities and app models, with the conversion
 * chosen by the integer kind fixed at construction. A caller builds one ModelMapper per kind and
 * passes it wherever a one-argument function is expected. Each call casts its input to the type
 * that kind expects, so an input of the wrong type throws. Most kinds return a new object or a
 * ComponentResource that marks success, emptiness or error. A few act on state instead: they write
 * to ServiceLocator.adsStore or delete search history through an SQLiteConnection, then return
 * Unit. Kinds 12, 13 and 23 share one text format for mixed ad ids: the first two parse it and the
 * last writes it back.
 */
package app.mapping2

import app.ads2.AdsConfigEntity
import app.ads2.H5ConfigEntity
import app.ads.AdConfig
import app.ads.EncodedResult
import app.ads.H5PageConfig
import app.ads.H5ResourceConfig
import app.ads.MixAdConfig
import app.ads.PageNotice
import androidx.room.util.SharedHelpers
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.ClassItemModel
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.search.network.model.SearchHotBookModel
import com.elritix.data.search.network.model.SearchPaginationModel
import com.elritix.data.search.network.model.SearchTagItemModel
import androidx.sqlite.SQLiteConnection
import group.deny.ad.core.network.AdConfigModel
import com.elritix.data.network.model.AdRewardModel
import com.elritix.data.network.model.AdsConfigsModel
import group.deny.ad.core.network.H5ConfigModel
import group.deny.ad.core.network.H5ConfigsModel
import mapping.ActOperationMapper
import com.elritix.data.SearchFilterMapper
import app.layout.TextPaginator
import app.model.Download
import app.model.Pagination
import app.model.UpdateBookList
import paging.PaginationItemMapper
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState
import app.search2.ClassItem
import app.search2.SearchHotBook
import app.search2.SearchPagination
import app.search2.SearchTagItem

/**
 * 字段映射的方式
 */
class ModelMapper(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The instance holds no state besides kind, so it can be reused for any number of calls. The
     * result type depends on kind, and callers must cast it back. A kind with no branch of its own
     * falls to the else branch and must receive a list.
     */
    override fun invoke(t: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 11 behave the same: any list, even an empty one, is wrapped as a
                // success, unlike the else branch, which reports an empty list as EmptyState.
                return ComponentResource(SuccessState.instance, t as List<*>)
            }
            1 -> {
                val model = t as PaginationModel<*>
                // Kinds 1 and 4 differ only in the number handed to PaginationItemMapper, 3 here
                // and 4 below; the mapper is built from the same model it helps convert.
                return ModelMapperHelpers.toPagination(model, PaginationItemMapper(model, 3))
            }
            2 -> {
                // Keeps posId and title and converts each book; any element that is not a
                // SearchBookModel throws while mapping.
                return (t as SearchHotBookModel).let {
                    SearchHotBook(
                        it.posId,
                        it.title,
                        it.books.map { book -> ActOperationMapper.toSearchBook(book as SearchBookModel) }
                    )
                }
            }
            3 -> {
                return (t as SearchPaginationModel<*>).let {
                    // Copies total, next and allTotal as they are; tags keep only their tagName,
                    // and classes keep classId and className, each list copied into a new
                    // ArrayList.
                    SearchPagination(
                        it.data.map { book -> ActOperationMapper.toSearchBook(book as SearchBookModel) },
                        it.total, it.next, it.allTotal,
                        ArrayList(it.tagList.map { tag -> SearchTagItem((tag as SearchTagItemModel).tagName) }),
                        ArrayList(it.classList.map { item ->
                            item as ClassItemModel
                            ClassItem(item.classId, item.className)
                        })
                    )
                }
            }
            4 -> {
                val model = t as PaginationModel<*>
                return ModelMapperHelpers.toPagination(model, PaginationItemMapper(model, 4))
            }
            5 -> {
                // The list cast is unchecked, so a wrong element type only fails when that element
                // reaches toSearchBook.
                return (t as List<SearchBookModel>).map { book -> ActOperationMapper.toSearchBook(book) }
            }
            6 -> {
                // Kinds 6 and 7 are identical and hand the filter model straight to
                // SearchFilterMapper.
                return SearchFilterMapper(t as SearchFilterModel)
            }
            7 -> {
                return SearchFilterMapper(t as SearchFilterModel)
            }
            8 -> {
                t as TextPaginator
                return Unit
            }
            9 -> {
                t as TextPaginator
                return Unit
            }
            10 -> {
                // Everything from the first download in state 0 onward is put in reverse order.
                return (t as List<Download>).run {
                    if (isNotEmpty()) {
                        // Worked example: states [2, 0, 1, 3] for downloads A, B, C, D give index
                        // 1, so the result is A followed by D, C, B.
                        val index = toMutableList().indexOfFirst { download -> download.downloadState == 0 }
                        // With no download in state 0, the input list itself is returned, just as
                        // it is for an empty list.
                        if (index < 0) {
                            this
                        } else {
                            ArrayList<Download>().apply {
                                addAll(this@run.subList(0, index))
                                // asReversed gives a reversed view of the tail, and addAll copies
                                // its elements into the new list.
                                addAll(this@run.subList(index, this@run.size).asReversed())
                            }
                        }
                    } else this
                }
            }
            11 -> {
                return ComponentResource(SuccessState.instance, t as List<*>)
            }
            12 -> {
                return (t as AdsConfigsModel).run {
                    // Each entry of the ads map becomes one AdConfig under the same key; the
                    // following mapValues then wraps every value in a single-element list before
                    // it goes into EncodedResult.
                    val group = ads.mapValues { entry ->
                        val value = entry.value as AdConfigModel
                        value.run {
                            // The comma check runs first, so text holding both a comma and an
                            // ampersand takes the list branch; text with neither yields no mixed
                            // ads.
                            val multiple = mixAdIds.contains(",")
                            val single = mixAdIds.contains("&")
                            AdConfig(
                                id, platform, page, pageTitle, desc, reward, showNum, interval, 0,
                                totalNum, versionId, pageId, 0, 0, showBookNum, dedicatedPremium, advertisType,
                                nextAdIntervalTime, loopUnit, loopNum, timeReward, ids.split(","), ruleId, adLoadRule,
                                when {
                                    multiple -> {
                                        // Each comma-separated part is split on the ampersand: the
                                        // ad id comes before it and the platform name after.
                                        // Example: "a1&Admob,b2&MAX" gives MixAdConfig(page, 0,
                                        // "a1") and MixAdConfig(page, 1, "b2"). A part with no
                                        // ampersand throws IndexOutOfBoundsException at index[1].
                                        mixAdIds.split(",").map {
                                            val index = it.split("&")
                                            // Only the exact name Admob maps to platform 0; any
                                            // other name, including "admob" in lower case, maps to
                                            // 1.
                                            MixAdConfig(page, if (index[1] == "Admob") 0 else 1, index[0])
                                        }
                                    }
                                    single -> {
                                        // A single entry such as "a1&Admob" takes this path and
                                        // yields a one-element list.
                                        val index = mixAdIds.split("&")
                                        listOf(
                                            MixAdConfig(page, if (index[1] == "Admob") 0 else 1, index[0])
                                        )
                                    }
                                    else -> {
                                        emptyList()
                                    }
                                }
                            )
                        }
                    }.mapValues { listOf(it.value) }
                    EncodedResult(group)
                }
            }
            13 -> {
                // Parses mixAdIds the same way as kind 12, but returns a flat list in input order
                // and passes each entity's lastShowTime where kind 12 passes 0.
                return (t as List<AdsConfigEntity>).map {
                    it.run {
                        // Stored entities pass 0 for both state and timer.
                        AdConfig(
                            id, platform, page, pageTitle, desc, reward, showNum, interval, lastShowTime,
                            totalNum, versionId, pageId, 0, 0, 0, 0, advertisType,
                            nextAdIntervalTime, loopUnit, loopNum, timeReward, ids.split(","), ruleId, adLoadRule,
                            when {
                                mixAdIds.contains(",") -> {
                                    mixAdIds.split(",").map {
                                        val index = it.split("&")
                                        MixAdConfig(page, if (index[1] == "Admob") 0 else 1, index[0])
                                    }
                                }
                                mixAdIds.contains("&") -> {
                                    val index = mixAdIds.split("&")
                                    listOf(
                                        MixAdConfig(page, if (index[1] == "Admob") 0 else 1, index[0])
                                    )
                                }
                                else -> {
                                    emptyList()
                                }
                            }
                        )
                    }
                }
            }
            14 -> {
                // A field-for-field copy; no value is checked or changed.
                return (t as AdRewardModel).let {
                    PageNotice(
                        it.coins, it.title, it.desc, it.url, it.enabled, it.limit
                    )
                }
            }
            15 -> {
                // Unlike kind 16, stored entities carry their own displayNum, so showNum and
                // displayNum can differ here. The rules cast is unchecked, so a non-string element
                // fails only when it is read.
                return (t as List<H5ConfigEntity>).map {
                    H5PageConfig(
                        it.id,
                        it.link,
                        it.showNum,
                        it.displayNum,
                        it.showTime,
                        it.showTimeMax,
                        it.clickPro,
                        it.resumePro,
                        it.rules as List<String>
                    )
                }
            }
            16 -> {
                // Copies md5, intervalTime and cycleTime unchanged; each list element must be an
                // H5ConfigModel or the mapping throws.
                return (t as H5ConfigsModel).run {
                    // The model's loadNetworkImage flag is inverted here.
                    H5ResourceConfig(
                        md5, intervalTime, cycleTime, !loadNetworkImage,
                        list.map {
                            (it as H5ConfigModel).run {
                                // showNum fills both the showNum and displayNum slots of
                                // H5PageConfig.
                                H5PageConfig(id, link, showNum, showNum, showTime, showTimeMax, clickPro, resumePro, rules)
                            }
                        }
                    )
                }
            }
            17 -> {
                // Kinds 17 and 18 do the same thing: they assign the possibly-null Int to
                // adsStore.a and return Unit, so the caller gets no value back.
                ServiceLocator.adsStore.a = t as Int?
                return Unit
            }
            18 -> {
                ServiceLocator.adsStore.a = t as Int?
                return Unit
            }
            19 -> {
                // On success the whole UpdateBookList is wrapped, not just its list.
                return (t as UpdateBookList).run {
                    // A list with no books is reported as EmptyState rather than success.
                    if (list.isEmpty()) ComponentResource(EmptyState.instance)
                    else ComponentResource(SuccessState.instance, this)
                }
            }
            20 -> {
                val error = t as Throwable
                // The code and the description both come from SharedHelpers, which receives the
                // same Throwable; the resource is typed Nothing because an error carries no data.
                val code = SharedHelpers.requireErrorCode(error, "it", error)
                val desc = SharedHelpers.errorDescription("desc", error)
                return ComponentResource<Nothing>(ErrorResource(code, desc))
            }
            21 -> {
                return (t as Pagination).run {
                    // A total of 0 is reported as an error with code 0 and an empty description,
                    // not as EmptyState.
                    if (total == 0) {
                        ComponentResource(ErrorResource(0, ""))
                    } else {
                        // Any nonzero total, a negative one included, counts as success.
                        ComponentResource(SuccessState.instance, this)
                    }
                }
            }
            22 -> {
                // Removes every row of search_keyword_history in one statement; the connection is
                // not closed here and stays with the caller.
                val statement = (t as SQLiteConnection).prepare("delete from `search_keyword_history`")
                try {
                    // One step runs the delete, and the finally block closes the statement even
                    // when step throws.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            23 -> {
                // Writes the format that kinds 12 and 13 parse, with the ad id before the
                // ampersand. Platform 0 gives "a1&Admob" and any other value gives "a1&MAX".
                // Because parsing maps every non-Admob name to 1, a round trip turns any such name
                // into MAX.
                return (t as MixAdConfig).run { "$adId&${ if (platform == 0) "Admob" else "MAX" }" }
            }
            else -> {
                // Any kind not listed above expects a list. An empty list yields EmptyState.
                val list = (t as List<*>)
                // A null input throws at the cast rather than being treated as an empty list.
                return if (list.isEmpty()) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, list)
            }
        }
    }
}
