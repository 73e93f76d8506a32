/*
 * Bundles many unrelated one-argument callbacks behind a single function object: the kind number
 * given at construction picks, on each invoke, which branch runs against the argument. Kinds 0 to
 * 3 take a SQLiteConnection and read or write the user table, closing their statement in a finally
 * block. Kinds 4 to 28 cast the argument to a number, text, page, network model, flag or
 * throwable, then test, map or wrap it. Any other kind maps a chapter list to ids. Every branch
 * casts its argument unchecked, so the argument's type must match the kind or the cast throws.
 */
package app.data

import androidx.room.util.getColumnIndexOrThrow
import app.book.entity.UserEntity
import app.model.ActAllList
import app.model.Chapter
import app.model.Pagination
import app.network.rx.ErrorResolver
import app.network.rx.ValueHolder
import app.prefs.Prefer
import app.prefs.SectionList
import app.resource.ComponentResource
import app.resource.NoMoreDataResource
import resource.EmptyState
import resource.SuccessState
import app.search2.Response
import app.search2.SearchPagination
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import androidx.sqlite.SQLiteConnection
import io.reactivex.Single

/**
 * Callback whose work is selected by [kind]: user table queries, result mappers and filters.
 */
class Counter constructor(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Both resource constants are read on every call, whatever the kind. A kind with no branch of
     * its own falls into the chapter-id mapping at the end rather than failing, so an unknown kind
     * only throws if its argument is not a list of chapters.
     */
    override fun invoke(it: Any?): Any? {
        val constantD = NoMoreDataResource
        val constantE = SuccessState.instance
        return  when(kind){
            0->{
                val _connection = it as SQLiteConnection
                    /*
                    * 查询拥有Token的用户的id
                    * 按照用户最后登录时间进行降序，只返回一个最新的
                    * */
                    val _stmt = _connection.prepare("select user.uid from user where token is not NULL order by lastLoginTime desc limit 1")
                    // LIMIT 1 caps the list at one element. When no row has a token, the list
                    // comes back empty, not null.
                    try {
                        val _result: MutableList<Int> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: Int
                            // Reads uid by position 0, the only column selected. toInt keeps the
                            // low 32 bits of the stored integer.
                            _item = _stmt.getLong(0).toInt()
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        // Closing in finally releases the statement even when preparing the result
                        // or stepping throws.
                        _stmt.close()
                    }

            }
            1->{
                val _connection = it as SQLiteConnection
                    // There is no WHERE clause, so every user's token is cleared. Kinds 0 and 2
                    // then find no row until a token is stored again.
                    val _stmt = _connection.prepare("update user set token=NULL")
                    try {
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                // Without this line the branch would yield the Boolean returned by step instead of
                // Unit.
                Unit
            }
            2->{
                val _connection = it as SQLiteConnection
                    /*
                    * 查询拥有Token的用户的详细信息
                    * */
                    var _result: UserEntity? = null
                    val _stmt = _connection.prepare("select * from user where token is not NULL order by lastLoginTime desc limit 1")
                    try {
                        // With select *, column order comes from the table, so each column is
                        // found by name. getColumnIndexOrThrow throws if the table lacks one of
                        // them.
                        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                        val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
                        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
                        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
                        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                        val _columnIndexOfEmailVerify: Int = getColumnIndexOrThrow(_stmt, "email_verify")
                        val _columnIndexOfRegTime: Int = getColumnIndexOrThrow(_stmt, "regTime")
                        val _columnIndexOfVipLevel: Int = getColumnIndexOrThrow(_stmt, "vipLevel")
                        val _columnIndexOfVipTime: Int = getColumnIndexOrThrow(_stmt, "vipTime")
                        val _columnIndexOfVipExpiredTime: Int = getColumnIndexOrThrow(_stmt, "vipExpiredTime")
                        val _columnIndexOfCoin: Int = getColumnIndexOrThrow(_stmt, "coin")
                        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
                        val _columnIndexOfDedicatedPremium: Int = getColumnIndexOrThrow(_stmt, "dedicated_premium")
                        val _columnIndexOfCheckedIn: Int = getColumnIndexOrThrow(_stmt, "checkedIn")
                        val _columnIndexOfVipState: Int = getColumnIndexOrThrow(_stmt, "vipState")
                        val _columnIndexOfLastLoginType: Int = getColumnIndexOrThrow(_stmt, "lastLoginType")
                        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                        val _columnIndexOfLastLoginTime: Int = getColumnIndexOrThrow(_stmt, "lastLoginTime")
                        val _columnIndexOfFollowAuthorNumber: Int = getColumnIndexOrThrow(_stmt, "followAuthorNumber")
                        val _columnIndexOfUserIdentity: Int = getColumnIndexOrThrow(_stmt, "user_identity")
                        val _columnIndexOfUserShortStory: Int = getColumnIndexOrThrow(_stmt, "user_short_story")
                        // Only the first row is read; with LIMIT 1 there is at most one, and no
                        // row leaves the result null.
                        if (_stmt.step()) {
                            val _tmpUid: Int
                            _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                            val _tmpNick: String
                            _tmpNick = _stmt.getText(_columnIndexOfNick)
                            val _tmpAvatar: String
                            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
                            val _tmpMobile: String
                            _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                            val _tmpEmail: String
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                            val _tmpEmailVerify: Int
                            _tmpEmailVerify = _stmt.getLong(_columnIndexOfEmailVerify).toInt()
                            val _tmpRegTime: Long
                            _tmpRegTime = _stmt.getLong(_columnIndexOfRegTime)
                            val _tmpVipLevel: Int
                            _tmpVipLevel = _stmt.getLong(_columnIndexOfVipLevel).toInt()
                            val _tmpVipTime: Long
                            _tmpVipTime = _stmt.getLong(_columnIndexOfVipTime)
                            val _tmpVipExpiredTime: Long
                            _tmpVipExpiredTime = _stmt.getLong(_columnIndexOfVipExpiredTime)
                            val _tmpCoin: Int
                            _tmpCoin = _stmt.getLong(_columnIndexOfCoin).toInt()
                            val _tmpPremium: Int
                            _tmpPremium = _stmt.getLong(_columnIndexOfPremium).toInt()
                            val _tmpDedicatedPremium: Int
                            _tmpDedicatedPremium = _stmt.getLong(_columnIndexOfDedicatedPremium).toInt()
                            val _tmpCheckedIn: Boolean
                            // Any nonzero stored value counts as true, e.g. 2 gives true and 0
                            // gives false; the same rule holds for vipState and user_short_story.
                            _tmpCheckedIn = _stmt.getLong(_columnIndexOfCheckedIn).toInt() != 0
                            val _tmpVipState: Boolean
                            _tmpVipState = _stmt.getLong(_columnIndexOfVipState).toInt() != 0
                            val _tmpLastLoginType: Int
                            _tmpLastLoginType = _stmt.getLong(_columnIndexOfLastLoginType).toInt()
                            // token and lastLoginTime are the only columns tested for SQL NULL
                            // here, and they feed the nullable constructor arguments.
                            val _tmpToken: String?
                            if (_stmt.isNull(_columnIndexOfToken)) {
                                _tmpToken = null
                            } else {
                                _tmpToken = _stmt.getText(_columnIndexOfToken)
                            }
                            val _tmpLastLoginTime: Long?
                            if (_stmt.isNull(_columnIndexOfLastLoginTime)) {
                                _tmpLastLoginTime = null
                            } else {
                                _tmpLastLoginTime = _stmt.getLong(_columnIndexOfLastLoginTime)
                            }
                            val _tmpFollowAuthorNumber: Int
                            _tmpFollowAuthorNumber = _stmt.getLong(_columnIndexOfFollowAuthorNumber).toInt()
                            val _tmpUserIdentity: Int
                            _tmpUserIdentity = _stmt.getLong(_columnIndexOfUserIdentity).toInt()
                            val _tmpUserShortStory: Boolean
                            _tmpUserShortStory = _stmt.getLong(_columnIndexOfUserShortStory).toInt() != 0
                            // Argument order must match UserEntity's constructor. A swap between
                            // two columns of the same type, such as vipTime and vipExpiredTime,
                            // still compiles but stores each value in the other field.
                            _result = UserEntity(_tmpUid,_tmpNick,_tmpAvatar,_tmpMobile,_tmpEmail,_tmpEmailVerify,_tmpRegTime,_tmpVipLevel,_tmpVipTime,_tmpVipExpiredTime,_tmpCoin,_tmpPremium,
                                _tmpDedicatedPremium,_tmpCheckedIn,_tmpVipState,_tmpLastLoginType,_tmpToken,_tmpLastLoginTime,_tmpFollowAuthorNumber,_tmpUserIdentity,_tmpUserShortStory)
                        } else {
                            _result = null
                        }
                        _result
                    } finally {
                        _stmt.close()
                    }
            }
            3->{
                val _connection = it as SQLiteConnection
                    // Lists every user, with or without a token. SQLite sorts NULL below all
                    // values, so rows with no lastLoginTime come last in this descending order. An
                    // empty table gives an empty list.
                    val _stmt = _connection.prepare("select * from user order by lastLoginTime desc")
                    try {
                        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                        val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
                        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
                        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
                        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                        val _columnIndexOfEmailVerify: Int = getColumnIndexOrThrow(_stmt, "email_verify")
                        val _columnIndexOfRegTime: Int = getColumnIndexOrThrow(_stmt, "regTime")
                        val _columnIndexOfVipLevel: Int = getColumnIndexOrThrow(_stmt, "vipLevel")
                        val _columnIndexOfVipTime: Int = getColumnIndexOrThrow(_stmt, "vipTime")
                        val _columnIndexOfVipExpiredTime: Int = getColumnIndexOrThrow(_stmt, "vipExpiredTime")
                        val _columnIndexOfCoin: Int = getColumnIndexOrThrow(_stmt, "coin")
                        val _columnIndexOfPremium: Int = getColumnIndexOrThrow(_stmt, "premium")
                        val _columnIndexOfDedicatedPremium: Int = getColumnIndexOrThrow(_stmt, "dedicated_premium")
                        val _columnIndexOfCheckedIn: Int = getColumnIndexOrThrow(_stmt, "checkedIn")
                        val _columnIndexOfVipState: Int = getColumnIndexOrThrow(_stmt, "vipState")
                        val _columnIndexOfLastLoginType: Int = getColumnIndexOrThrow(_stmt, "lastLoginType")
                        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                        val _columnIndexOfLastLoginTime: Int = getColumnIndexOrThrow(_stmt, "lastLoginTime")
                        val _columnIndexOfFollowAuthorNumber: Int = getColumnIndexOrThrow(_stmt, "followAuthorNumber")
                        val _columnIndexOfUserIdentity: Int = getColumnIndexOrThrow(_stmt, "user_identity")
                        val _columnIndexOfUserShortStory: Int = getColumnIndexOrThrow(_stmt, "user_short_story")
                        val _result: MutableList<UserEntity> = mutableListOf()
                        // Applies the same per-row mapping as kind 2 to each row in query order.
                        while (_stmt.step()) {
                            val _item: UserEntity
                            val _tmpUid: Int
                            _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
                            val _tmpNick: String
                            _tmpNick = _stmt.getText(_columnIndexOfNick)
                            val _tmpAvatar: String
                            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
                            val _tmpMobile: String
                            _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                            val _tmpEmail: String
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                            val _tmpEmailVerify: Int
                            _tmpEmailVerify = _stmt.getLong(_columnIndexOfEmailVerify).toInt()
                            val _tmpRegTime: Long
                            _tmpRegTime = _stmt.getLong(_columnIndexOfRegTime)
                            val _tmpVipLevel: Int
                            _tmpVipLevel = _stmt.getLong(_columnIndexOfVipLevel).toInt()
                            val _tmpVipTime: Long
                            _tmpVipTime = _stmt.getLong(_columnIndexOfVipTime)
                            val _tmpVipExpiredTime: Long
                            _tmpVipExpiredTime = _stmt.getLong(_columnIndexOfVipExpiredTime)
                            val _tmpCoin: Int
                            _tmpCoin = _stmt.getLong(_columnIndexOfCoin).toInt()
                            val _tmpPremium: Int
                            _tmpPremium = _stmt.getLong(_columnIndexOfPremium).toInt()
                            val _tmpDedicatedPremium: Int
                            _tmpDedicatedPremium = _stmt.getLong(_columnIndexOfDedicatedPremium).toInt()
                            val _tmpCheckedIn: Boolean
                            _tmpCheckedIn = _stmt.getLong(_columnIndexOfCheckedIn).toInt() != 0
                            val _tmpVipState: Boolean
                            _tmpVipState = _stmt.getLong(_columnIndexOfVipState).toInt() != 0
                            val _tmpLastLoginType: Int
                            _tmpLastLoginType = _stmt.getLong(_columnIndexOfLastLoginType).toInt()
                            val _tmpToken: String?
                            if (_stmt.isNull(_columnIndexOfToken)) {
                                _tmpToken = null
                            } else {
                                _tmpToken = _stmt.getText(_columnIndexOfToken)
                            }
                            val _tmpLastLoginTime: Long?
                            if (_stmt.isNull(_columnIndexOfLastLoginTime)) {
                                _tmpLastLoginTime = null
                            } else {
                                _tmpLastLoginTime = _stmt.getLong(_columnIndexOfLastLoginTime)
                            }
                            val _tmpFollowAuthorNumber: Int
                            _tmpFollowAuthorNumber = _stmt.getLong(_columnIndexOfFollowAuthorNumber).toInt()
                            val _tmpUserIdentity: Int
                            _tmpUserIdentity = _stmt.getLong(_columnIndexOfUserIdentity).toInt()
                            val _tmpUserShortStory: Boolean
                            _tmpUserShortStory = _stmt.getLong(_columnIndexOfUserShortStory).toInt() != 0
                            _item = UserEntity(_tmpUid,_tmpNick,_tmpAvatar,_tmpMobile,_tmpEmail,_tmpEmailVerify,_tmpRegTime,_tmpVipLevel,_tmpVipTime,_tmpVipExpiredTime,_tmpCoin,_tmpPremium,
                                _tmpDedicatedPremium,_tmpCheckedIn,_tmpVipState,_tmpLastLoginType,_tmpToken,_tmpLastLoginTime,_tmpFollowAuthorNumber,_tmpUserIdentity,_tmpUserShortStory)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        _stmt.close()
                    }
            }
            // Gives true only for the value 3; any other Int gives false, and a non-Int argument
            // throws.
            4->{
                (it as Int) == 3
            }
            // Text that is blank after trimming counts as empty: "  " gives false, " a " gives
            // true.
            5->{
                (it as String).trim().length > 0
            }
            6->{
                it as Pagination
                // The zero-total check runs first, so an empty page with a negative next still
                // yields EmptyState.instance rather than constantD.
                if (it.total == 0) {
                    ComponentResource(EmptyState.instance)
                } else if ((it.next!=null)&&((it.next as Int) <0)){
                    ComponentResource(constantD)
                } else {
                    // The success resource carries the page itself as its payload.
                    ComponentResource(constantE, it)
                }
            }
            7->{
                // Wraps any Response as success without inspecting it.
                ComponentResource(constantE, it as Response)
            }
            8->{
                it as SearchPagination
                // Runs the same two tests as kind 6, but the empty case and the no-more case both
                // become an empty list, so the result does not tell them apart. Otherwise the
                // page's data is returned as is.
                if (it.total == 0) {
                    emptyList<Any>()
                } else if ((it.next!=null)&&((it.next as Int) <0)){
                    emptyList<Any>()
                } else {
                    it.data
                }
            }
            9->{
                it as Pagination
                // Unlike kind 6 there is no total test. Total 0 with next null gives success with
                // the page; only a negative next gives no-more-data.
                if ((it.next!=null)&&((it.next as Int) <0)){
                    ComponentResource(constantD)
                }else{
                    ComponentResource(constantE,it)
                }
            }
            10->{
                it as ActAllList
                // An empty list ends paging with the no-more-data resource. Any element gives
                // success carrying the whole ActAllList.
                if (it.list.isEmpty()) {
                    ComponentResource(constantD)
                } else {
                    ComponentResource(constantE, it)

                }
            }
            // Unwraps the envelope's data and throws if it is null or not a LastPageBookInfoModel.
            11->{
                (it as BaseDataModel<*>).data as LastPageBookInfoModel
            }
            12->{
                (it as DedicatedCouponInfoModel).coupon
            }
            13->{
                (it as PurchaseWithBannerModel).data
            }
            // Kinds 14 and 15 only check that the value is a String, then discard it and yield
            // Unit.
            14->{
                it as String
                Unit
            }
            15->{
                it as String
                Unit
            }
            // Kinds 16 to 18 each pair the Boolean with a fixed tag string, one tag per kind,
            // inside a success resource.
            16->{
                ComponentResource(constantE,Pair(it as Boolean,"facebook"))
            }
            17->{
                ComponentResource(constantE,Pair(it as Boolean,"line"))
            }
            18->{
                ComponentResource(constantE,Pair(it as Boolean,"google"))
            }
            // Passes the Boolean through unchanged; the cast only rejects other types.
            19->{
                it as Boolean
            }
            // Kinds 20 and 21 apply the same MessageModel mapping.
            20->{
                ModelMapperHelpers.toMessage(it as MessageModel)
            }
            21->{
                ModelMapperHelpers.toMessage(it as MessageModel)
            }
            22->{
                // Each preference entry becomes a Prefer, in list order. An empty preference list
                // still yields a SectionList, with no sections in it.
                val prefer=(it as ReadingPrefersModel).list
                val sectionList=ArrayList<Any>()
                for(p in prefer){
                    sectionList.add(Prefer(p.classId,p.className,p.isChecked))
                }
                SectionList(sectionList)
            }
            // Kinds 23 and 24 both wrap any list as success, including an empty one.
            23->{
                ComponentResource(constantE,it as List<*>)
            }
            24->{
                ComponentResource(constantE,it as List<*>)
            }
            25->{
                // Returns, rather than throws, a Completable that signals the resolved error on
                // subscription. Kind 26 does the same with a Single.
                val e=ErrorResolver.resolveError(it as Throwable)
                io.reactivex.Completable.error(e)
            }
            26->{
                val occurError = ErrorResolver.resolveError(it as Throwable)
                Single.error<Any>(occurError)
            }
            // Gives true when the holder carries a value. Kind 28 unwraps that value and throws
            // NullPointerException when it is null.
            27->{
               (it as ValueHolder<*>).value!=null
            }
            28->{
                (it as ValueHolder<*>).value!!
            }
            else->{
                                       // Any kind without its own branch lands here and returns
                                       // chapter ids in list order, e.g. chapters with ids 7 and 3
                                       // give [7, 3]. The unchecked list cast only fails when an
                                       // element is read as a Chapter.
                                       val result = mutableListOf<Int>()
                                       val now=it as List<Chapter>
                                       for(chapter in now){
                                           result.add(chapter.id)
                                       }
                                             result

            }
        }
    }
}
