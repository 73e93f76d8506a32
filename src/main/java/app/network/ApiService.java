/*
 * Declares the app's server endpoints as a Retrofit interface. Each method pairs an HTTP verb and
 * a path with how its arguments travel: query string, path segment, form fields, a
 * converter-serialized body or multipart parts. It also fixes the type the reply is decoded into.
 * Retrofit generates the implementation at runtime, and the RxJava adapter returns cold Singles
 * and Completables, so a request is made only when the caller subscribes. Nothing is shared
 * between calls beyond the Retrofit instance, its base URL and its converter. Several paths are
 * declared by more than one method, each decoding the reply differently or sending different
 * arguments.
 */
package app.network;

import com.elritix.common.network.model.MessageModel;
import com.elritix.common.network.model.PaginationModel;
import com.elritix.data.network.model.ActAllListModel;
import com.elritix.data.network.model.ActOperationListModel;
import com.elritix.data.network.model.ActOperationModel;
import com.elritix.data.network.model.ActQuickMapModel;
import com.elritix.data.network.model.AdRewardModel;
import com.elritix.data.network.model.AdsConfigModel;
import com.elritix.data.network.model.AdsConfigsModel;
import com.elritix.data.network.model.AdsRewardModel;
import com.elritix.data.network.model.AliPayModel;
import com.elritix.data.network.model.AppConfigModel;
import com.elritix.data.network.model.AppVersionModel;
import com.elritix.data.network.model.AppVersionNewModel;
import com.elritix.data.network.model.AuthModel;
import com.elritix.data.network.model.AuthUuidModel;
import com.elritix.data.network.model.AuthorFollowStatusModel;
import com.elritix.data.network.model.BalanceModel;
import com.elritix.data.network.model.BannerModel;
import com.elritix.data.network.model.BaseDataModel;
import com.elritix.data.network.model.BatchSubscribeCountModel;
import com.elritix.data.network.model.BatchSubscribeDetailModel;
import com.elritix.data.network.model.BatchSubscribeInfoModel;
import com.elritix.data.network.model.BenefitsCardListModel;
import com.elritix.data.network.model.BenefitsCardModel;
import com.elritix.data.network.model.BenefitsModel;
import com.elritix.data.network.model.BindAccountModel;
import com.elritix.data.network.model.BindDeviceModel;
import com.elritix.data.network.model.BindMessageModel;
import com.elritix.data.network.model.BookAdFreeTimeModel;
import com.elritix.data.network.model.BookClubListModel;
import com.elritix.data.network.model.BookCoverDataModel;
import com.elritix.data.network.model.BookDetailTodayBookModel;
import com.elritix.data.network.model.BookEndRelationModel;
import com.elritix.data.network.model.BookFreeInfoModel;
import com.elritix.data.network.model.BookListDetailModel;
import com.elritix.data.network.model.BookListIdModel;
import com.elritix.data.network.model.BookModel;
import com.elritix.data.network.model.BookRecommendModel;
import com.elritix.data.network.model.BookRewardModel;
import com.elritix.data.network.model.BookShelfPullDataModel;
import com.elritix.data.network.model.BookSubscriptionModel;
import com.elritix.data.network.model.BookTopicListModel;
import com.elritix.data.network.model.BookTopicModel;
import com.elritix.data.network.model.BookUrgeUpdateInfoModel;
import com.elritix.data.network.model.ChapterAuthorWordModel;
import com.elritix.data.network.model.ChapterConfigModel;
import com.elritix.data.network.model.ChapterDetailModel;
import com.elritix.data.network.model.ChapterDetailNewModel;
import com.elritix.data.network.model.ChapterDownloadListModel;
import com.elritix.data.network.model.ChapterSubscribeInfoModel;
import com.elritix.data.network.model.CheckInModel;
import com.elritix.data.network.model.CheckNewBookModel;
import com.elritix.data.network.model.CheckerModel;
import com.elritix.data.network.model.CloudShelfModel;
import com.elritix.data.network.model.ComplaintChapterModel;
import com.elritix.data.network.model.CostBookModel;
import com.elritix.data.network.model.CostDetailModel;
import com.elritix.data.network.model.CouponPopupModel;
import com.elritix.data.network.model.DLMessageDataModel;
import com.elritix.data.network.model.DailyRewardsModel;
import com.elritix.data.network.model.DedicatedCouponInfoModel;
import com.elritix.data.network.model.DeeplinkEventModel;
import com.elritix.data.network.model.DialogRecommendModel;
import com.elritix.data.network.model.DiscountDetailInfoModel;
import com.elritix.data.network.model.DiscountInfoModel;
import com.elritix.data.network.model.DiscountProductModel;
import com.elritix.data.network.model.DiscountReductionInfoModel;
import com.elritix.data.network.model.DiscoverChannelListModel;
import com.elritix.data.network.model.DramaRecordListModel;
import com.elritix.data.network.model.EmailCheckModel;
import com.elritix.data.network.model.EndPageBookModel;
import com.elritix.data.network.model.ExchangeListModel;
import com.elritix.data.network.model.ExitReaderRecommendModel;
import com.elritix.data.network.model.ExploreModel;
import com.elritix.data.network.model.FanRanksListModel;
import com.elritix.data.network.model.FeedDetailModel;
import com.elritix.data.network.model.FollowedAuthorsModel;
import com.elritix.data.network.model.FreeChapterDownloadModel;
import com.elritix.data.network.model.FuelLogItemModel;
import com.elritix.data.network.model.FuelPackageCardModel;
import com.elritix.data.network.model.FuelPackageModel;
import com.elritix.data.network.model.GenreModel;
import com.elritix.data.network.model.GiftPackItemModel;
import com.elritix.data.network.model.HomeForYouBookModel;
import com.elritix.data.network.model.HomeForYouRankListModel;
import com.elritix.data.network.model.InviteEventModel;
import com.elritix.data.network.model.LastPageBookInfoModel;
import com.elritix.data.network.model.LibraryBookListModel;
import com.elritix.data.network.model.LimitedFreeBookModel;
import com.elritix.data.network.model.MessageDataModel;
import com.elritix.data.network.model.MessageListModel;
import com.elritix.data.network.model.MonTicketModel;
import com.elritix.data.network.model.MonthCardProductModel;
import com.elritix.data.network.model.MotionMenuModel;
import com.elritix.data.network.model.NewGenreListModel;
import com.elritix.data.network.model.PassCodeVerifyModel;
import com.elritix.data.network.model.PaymentChannelsModel;
import com.elritix.data.network.model.PaymentChannelsPayListModel;
import com.elritix.data.network.model.PaymentOrderModel;
import com.elritix.data.network.model.PersonalTagAndClassListModel;
import com.elritix.data.network.model.PersonalizedAllTagModel;
import com.elritix.data.network.model.PersonalizedBookModel;
import com.elritix.data.network.model.PersonalizedExpandBookModel;
import com.elritix.data.network.model.PersonalizedFilterModel;
import com.elritix.data.network.model.PlaceholderListModel;
import com.elritix.data.network.model.PointWallListModel;
import com.elritix.data.network.model.PreferenceBookListModel;
import com.elritix.data.network.model.PreferenceModel;
import com.elritix.data.network.model.PremiumModel;
import com.elritix.data.network.model.ProofreadInfoModel;
import com.elritix.data.network.model.PurchaseDetailModel;
import com.elritix.data.network.model.PurchaseProductModel;
import com.elritix.data.network.model.PurchaseWithBannerModel;
import com.elritix.data.network.model.PurchaseWithVipModel;
import com.elritix.data.network.model.RankBookModel;
import com.elritix.data.network.model.RankNameModel;
import com.elritix.data.network.model.RankingBookListModel;
import com.elritix.data.network.model.RankingTabListModel;
import com.elritix.data.network.model.ReadLogItemModel;
import com.elritix.data.network.model.ReadLogModel;
import com.elritix.data.network.model.ReaderExchangeListModel;
import com.elritix.data.network.model.ReaderNativeAdRewardInfoModel;
import com.elritix.data.network.model.ReaderWelfareCenterModel;
import com.elritix.data.network.model.ReadingReportModel;
import com.elritix.data.network.model.RecentCollectModel;
import com.elritix.data.network.model.RechargeSuccessModel;
import com.elritix.data.network.model.Recommend2Model;
import com.elritix.data.network.model.RecommendModel;
import com.elritix.data.network.model.ReminderBookListModel;
import com.elritix.data.network.model.ReserveChapterModel;
import com.elritix.data.network.model.RetainPaymentModel;
import com.elritix.data.network.model.RewardDetailModel;
import com.elritix.data.network.model.RewardItemModel;
import com.elritix.data.network.model.RewardRecommendModel;
import com.elritix.data.network.model.RewardTopThreeModel;
import com.elritix.data.network.model.SameAuthorBooksModel;
import com.elritix.data.network.model.ScoreModel;
import com.elritix.data.search.network.model.SearchBookModel;
import com.elritix.data.search.network.model.SearchFilterModel;
import com.elritix.data.network.model.SearchHotBookModel;
import com.elritix.data.network.model.SearchHotModel;
import com.elritix.data.network.model.SelectBookListModel;
import com.elritix.data.network.model.SelectedModel;
import com.elritix.data.network.model.SelectedRecommendModel;
import com.elritix.data.network.model.ShareContentModel;
import com.elritix.data.network.model.ShareInfoModel;
import com.elritix.data.network.model.ShareTokenInfoModel;
import com.elritix.data.network.model.ShelfGradeBookModel;
import com.elritix.data.network.model.ShieldListModel;
import com.elritix.data.network.model.SimpleBookCatalogModel;
import com.elritix.data.network.model.SplashModel;
import com.elritix.data.network.model.StoreNavigationModel;
import com.elritix.data.network.model.StoreRecommendModel;
import com.elritix.data.network.model.SubRecommendModel;
import com.elritix.data.network.model.ThemeConfigModel;
import com.elritix.data.network.model.TipsChapterDownloadModel;
import com.elritix.data.network.model.TopRankingModel;
import com.elritix.data.network.model.TopicRecommendModel;
import com.elritix.data.network.model.TortBookInfoModel;
import com.elritix.data.network.model.UpdateBookListModel;
import com.elritix.data.network.model.UploadAvatarModel;
import com.elritix.data.network.model.UserBadgeModel;
import com.elritix.data.network.model.UserFeedModel;
import com.elritix.data.network.model.UserModel;
import com.elritix.data.network.model.UserProofreadModel;
import com.elritix.data.network.model.UserVIPInfoDetailModel;
import com.elritix.data.network.model.UserVipOwnerModel;
import com.elritix.data.network.model.VIPInfoModel;
import com.elritix.data.network.model.VipDailyRewardsModel;
import com.elritix.data.network.model.VipPageDataModel;
import com.elritix.data.network.model.VipPreemptInfoModel;
import com.elritix.data.network.model.VipPrivilegeInfoModel;
import com.elritix.data.network.model.VoteMonTicketModel;
import com.elritix.data.network.model.WalletDetailsModel;
import com.elritix.data.network.model.WebViewAdConfigModel;
import com.elritix.data.network.model.WechatPayModel;
import com.elritix.data.network.model.WelfareSignModel;
import com.elritix.data.network.request.AudioCollectionSyncModel;
import com.elritix.data.network.request.AuthEmailModel;
import com.elritix.data.network.request.AuthMobileModel;
import com.elritix.data.network.request.BatchMessageModel;
import com.elritix.data.network.request.BookBatchModel;
import com.elritix.data.network.request.ChapterBatchModel;
import com.elritix.data.network.request.CollectDramaOptModel;
import com.elritix.data.network.request.DLBatchMessageModel;
import com.elritix.data.network.request.DeleteBookListModel;
import com.elritix.data.network.request.DeleteDramaRecordModel;
import com.elritix.data.network.request.EmailPasswordModel;
import com.elritix.data.network.request.ExchangeFreeAdTimeModel;
import com.elritix.data.network.request.FreeExchangeModel;
import com.elritix.data.network.request.HistoryCloudDelete;
import com.elritix.data.network.request.HistoryCloudSave;
import com.elritix.data.network.request.HomeForYouExposeRequestModel;
import com.elritix.data.network.request.HomeForYouRequestModel;
import com.elritix.data.network.request.LikeOrCollectBookListModel;
import com.elritix.data.network.request.MobileModel;
import com.elritix.data.network.request.OrderModel;
import com.elritix.data.network.request.PasswordModel;
import com.elritix.data.network.request.PersonalizedBlockBookModel;
import com.elritix.data.network.request.PersonalizedBookExposeModel;
import com.elritix.data.network.request.PrefersModel;
import com.elritix.data.network.request.ProofreadPostModel;
import com.elritix.data.network.request.RegisterModel;
import com.elritix.data.network.request.ReportBookListModel;
import com.elritix.data.network.request.ReportDramaRecordListModel;
import com.elritix.data.network.request.RequestBookListModel;
import com.elritix.data.network.request.RequestMyBookListModel;
import com.elritix.data.network.request.SaveBookListModel;
import com.elritix.data.network.request.SavePersonalizedSubClassModel;
import com.elritix.data.network.request.SavePersonalizedTagModel;
import com.elritix.data.network.request.SavePreferModel;
import com.elritix.data.network.request.SearchByBookNameModel;
import com.elritix.data.search.network.model.request.SearchModel;
import com.elritix.data.network.request.ShelfSyncModel;
import com.elritix.data.network.request.SnsModel;
import com.elritix.data.search.network.model.request.TagsSearchModel;
import com.elritix.data.network.request.WelfareFinishModel;
import com.elritix.data.network.request.WelfareReceiveModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Paths without a leading slash are appended to the base URL's path, while paths starting with "/"
 * keep only the base URL's host. With a base path of /api/, "v1/user.info" resolves to
 * /api/v1/user.info, but "/v1/system.warn" resolves to /v1/system.warn. Both forms appear below,
 * so changing the base URL's path moves the two groups differently.
 */
public interface ApiService {
    /**
     * This uses the slashed form of the item_recommend.index path with an int id.
     * getTopicRecommend uses the unslashed form with a String id and decodes a
     * TopicRecommendModel, so the two reach one endpoint only when the base URL has no path.
     */
    @GET("/v1/item_recommend.index")
    Single<SubRecommendModel> getItemRecommend(@Query("id") int id, @Query("section") int section);

    /**
     * The call has no parameters, so the request is the bare path. Its reply is decoded into
     * ReaderWelfareCenterModel by whichever converter the Retrofit instance was built with.
     */
    @GET("v1/version.system_switch")
    Single<ReaderWelfareCenterModel> getSystemSwitch();

    /**
     * The ReportBookListModel is serialized by the installed converter and becomes the entire
     * request body. The reply is decoded as a MessageModel, the shared acknowledgement type that
     * most write calls here return.
     */
    @POST("v1/sd/blockData")
    Single<MessageModel> blockBookList(@Body ReportBookListModel model);

    /**
     * Both paging values are primitive ints, so they are always in the query; offset 20 with limit
     * 10 sends ?offset=20&limit=10. The reply is a bare JSON list, not a PaginationModel, so no
     * total or next marker comes back.
     */
    @GET("v1/user.reward")
    Single<List<RewardDetailModel>> fetchUserRewards(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The collections to remove travel as a serialized AudioCollectionSyncModel body rather than
     * as form fields.
     */
    @POST("v1/bookshelf.batchDel")
    Single<MessageModel> deleteAudioCollections(@Body AudioCollectionSyncModel model);

    /**
     * feedId is always sent as feed_id. The reply is a list of FeedDetailModel entries for that
     * one feedback thread.
     */
    @GET("v1/feedback.detail")
    Single<List<FeedDetailModel>> getFeedbackDetail(@Query("feed_id") int feedId);

    /**
     * Both ids are Strings; a null one is left out of the query rather than sent empty. The reply
     * is decoded as a flat string-to-string map, so any nested value would fail to decode.
     */
    @GET("v1/deeplink.info")
    Single<Map<String, String>> getDeeplinkInfo(@Query("campaign_id") String campaignId,
            @Query("advertise_id") String advertiseId);

    /**
     * bookId fills the {book_id} path segment, so bookId 42 requests v1/book/42/simple_chapters.
     * spreadShield is a boxed Boolean: it goes out as true or false when set and is dropped from
     * the query when null.
     */
    @GET("v1/book/{book_id}/simple_chapters")
    Single<SimpleBookCatalogModel> getSimpleCatalog(@Path("book_id") int bookId, @Query("sort") int sort,
            @Query("spread_shield") Boolean spreadShield);

    @GET("v1/vip.pick_daily_premium")
    Single<DailyRewardsModel> pickDailyPremium();

    /**
     * RegisterModel is the JSON body. The reply decodes into AuthModel, the same type returned by
     * autoRegister, registerByEmail, loginMobile, loginByEmail, loginByEmailCode, loginWithSns,
     * setPassword and updateEmailPassword.
     */
    @POST("v1/user.register")
    Single<AuthModel> register(@Body RegisterModel model);

    /**
     * Both values are primitives and are always sent, so a caller cannot leave section out of this
     * request.
     */
    @GET("v1/free/quit_book_list")
    Single<ExitReaderRecommendModel> getQuitBookList(@Query("book_id") int bookId, @Query("section") int section);

    /**
     * The same DLBatchMessageModel body type is posted to siteMessage.batchRead by
     * batchReadSiteMessages; only the path decides whether the messages are deleted or marked
     * read.
     */
    @POST("v1/siteMessage.batchDelete")
    Single<MessageModel> batchDeleteSiteMessages(@Body DLBatchMessageModel model);

    /**
     * SearchModel is posted as a body, not a query. searchMulti posts the same model type to
     * search.multi but decodes a paged SearchBookModel list instead of the filter set.
     */
    @POST("v1/search.filters")
    Single<SearchFilterModel> getSearchFilters(@Body SearchModel model);

    @GET("v1/chaseUpdate.userBookAllList")
    Single<ReminderBookListModel> getReminderBookList();

    /**
     * This has the same offset and limit shape as getMorePremiumList and fetchDedicatedPremium,
     * and all three decode a list of PremiumModel. Only the path tells the three lists apart.
     */
    @GET("v1/user.premium")
    Single<List<PremiumModel>> fetchPremiumList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("v1/book.extention")
    Single<CheckNewBookModel> getBookExtension(@Query("book_id") int bookId);

    @GET("v1/wz/points_tj/list")
    Single<PointWallListModel> getPointWallList();

    @FormUrlEncoded
    @POST("v1/book.vote")
    Single<Object> voteBook(@Field("book_id") int bookId, @Field("vote_num") int voteNum);

    /**
     * resetPassword and setPassword both take a PasswordModel body. This one decodes an untyped
     * Object, while setPassword decodes an AuthModel.
     */
    @POST("v1/user.resetpass")
    Single<Object> resetPassword(@Body PasswordModel model);

    /**
     * The reply carries the identifier of the saved list in BookListIdModel. Deletion goes through
     * deleteBookList with its own request model.
     */
    @POST("v1/sd/addData")
    Single<BookListIdModel> saveBookList(@Body SaveBookListModel model);

    /**
     * This path starts with "/" and so ignores the base URL's path. nextId is a primitive int, so
     * some value is always sent, even on a first request.
     */
    @GET("/v1/recommend.discoun_book")
    Single<StoreRecommendModel> getDiscountBooks(@Query("id") int id, @Query("limit") int limit,
            @Query("next_id") int nextId);

    /**
     * channelId is a String and is dropped from the query when null, while section, offset and
     * limit are always present.
     */
    @GET("v1/index.guessyoulike")
    Single<List<BookModel>> getGuessYouLike(@Query("section") int section, @Query("offset") int offset,
            @Query("limit") int limit, @Query("channel_id") String channelId);

    /**
     * status and order are boxed Integers, dropped when null, while offset, limit and sectionId
     * always go out. A call with status null and order 2 sends order=2 and no status parameter at
     * all.
     */
    @GET("v1/book.list")
    Single<PaginationModel<SearchBookModel>> getBookList(@Query("class_type") String classType,
            @Query("target_class_id") String targetClassId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("section_id") int sectionId, @Query("status") Integer status, @Query("order") Integer order);

    /**
     * getRankingTabsV2 calls bookRank2.list with the same single section argument. Both decode
     * RankingTabListModel, so callers can switch between them without changing how they read the
     * reply.
     */
    @GET("v1/bookRank.list")
    Single<RankingTabListModel> getRankingTabs(@Query("section") int section);

    @GET("v1/user.userCenterMotionMenu")
    Single<List<MotionMenuModel>> fetchMotionMenu();

    /**
     * This path starts with "/", so it resolves from the host. All five values are primitives and
     * always present, including whatParagraph.
     */
    @GET("/v1/chapter.chapterProofreadList")
    Single<PaginationModel<ProofreadInfoModel>> getChapterProofreadList(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId, @Query("what_paragraph") int whatParagraph, @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * The subscription receipt travels as a serialized string map. chargeGoogle, chargeHuawei and
     * chargeGoogleSubscribeV2 use the same Map body and RechargeSuccessModel reply on their own
     * paths.
     */
    @POST("v1/charge.google_subscribe")
    Single<RechargeSuccessModel> chargeGoogleSubscribe(@Body Map<String, String> params);

    @GET("v1/channel.list")
    Single<PaymentChannelsModel> getPaymentChannels();

    /**
     * This is paged by offset and limit within one message type. readAllSiteMessages takes the
     * same type value to mark every message of that type read.
     */
    @GET("v1/siteMessage.getList")
    Single<DLMessageDataModel> getSiteMessages(@Query("type") int type, @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * The Completable completes on a 2xx status and discards the body, and errors with an
     * HttpException otherwise. The int[] expands into one book_ids[] field per element, so {5, 9}
     * sends book_ids[]=5&book_ids[]=9, and an empty array sends no such field.
     */
    @FormUrlEncoded
    @POST("v1/pr1/show")
    Completable reportPersonalizedBooksShow(@Field("section") String section, @Field("book_ids[]") int[] bookIds,
            @Field("timestamp") long timestamp, @Field("auth_token") String authToken);

    @GET("v1/myvip.simple")
    Single<VIPInfoModel> fetchVipInfo();

    /**
     * The call has no parameters. It relies on whatever identifies the user at the client level,
     * since no id is passed here.
     */
    @GET("v1/user.surplus")
    Single<BalanceModel> getBalance();

    /**
     * The id is a String form field; a null id is omitted, which leaves the form body without
     * block_user_id.
     */
    @FormUrlEncoded
    @POST("v1/user.block")
    Single<MessageModel> blockUser(@Field("block_user_id") String blockUserId);

    /**
     * rankTypeId is nullable and omitted when null, while rankId, a String, is omitted when null
     * as well. Paging here uses page and limit instead of offset, so page 2 with limit 20 asks for
     * the second block of twenty.
     */
    @GET("v1/bookRank.book_list")
    Single<RankingBookListModel> getRankingBooks(@Query("rank_type_id") Integer rankTypeId,
            @Query("rank_id") String rankId, @Query("section") int section, @Query("limit") int limit,
            @Query("page") int page);

    /**
     * This has the same paging shape as fetchPremiumList but a different path; both decode a list
     * of PremiumModel.
     */
    @GET("v1/user.premium_more")
    Single<List<PremiumModel>> getMorePremiumList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * limit is a boxed Integer, so passing null leaves the size choice to the server, while bookId
     * is always sent.
     */
    @GET("v1/book.hot_list")
    Single<RecommendModel> getHotList(@Query("book_id") int bookId, @Query("limit") Integer limit);

    /**
     * during is sent as a form field; the reply is a ReadingReportModel rather than a bare
     * acknowledgement.
     */
    @FormUrlEncoded
    @POST("v1/report.reading")
    Single<ReadingReportModel> reportReading(@Field("during") int during);

    @GET("v1/charge.channel_pay_list")
    Single<PaymentChannelsPayListModel> getChannelPayList(@QueryMap Map<String, String> params);

    /**
     * The string map is serialized as the JSON body. As a Completable, the reply body is discarded
     * and only the status code matters.
     */
    @POST("v1/pr3/click")
    Completable reportHomeForYouClick(@Body Map<String, String> params);

    /**
     * Both ids are placed into the path, so bookId 12 and chapterId 34 give v1/chapter2/12/34. The
     * two int flags are always sent, and readingMethod is dropped when null. getChapterDetail uses
     * the older v1/chapter/ path without the preview and method parameters.
     */
    @GET("v1/chapter2/{book_id}/{chapter_id}")
    Single<ChapterDetailNewModel> getChapterDetailNew(@Path("book_id") int bookId, @Path("chapter_id") int chapterId,
            @Query("auto_subscribe") int autoSubscribe, @Query("is_preview_content") int isPreviewContent,
            @Query("reading_method") String readingMethod);

    /**
     * The slashed path resolves from the host. posName, showType and channelId are Strings that
     * drop out when null, while section and showNum are always sent.
     */
    @GET("/v1/recommend.posRefresh")
    Single<StoreRecommendModel> refreshRecommendPosition(@Query("pos_name") String posName,
            @Query("section") int section, @Query("show_type") String showType, @Query("show_num") int showNum,
            @Query("channel_id") String channelId);

    @GET("v1/user.charge")
    Single<List<PurchaseDetailModel>> getPurchaseDetails(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * offset is a String here, not an int. section is marked encoded, so Retrofit inserts it
     * without percent-encoding: "1%2C2" is sent unchanged rather than being escaped to "1%252C2",
     * and callers must escape reserved characters themselves.
     */
    @GET("v1/bookshelf.lists")
    Single<BookShelfPullDataModel> getBookShelfList(@Query("offset") String offset, @Query("limit") int limit,
            @Query("mode") int mode, @Query(encoded = true, value = "section") String section);

    /**
     * This GET carries the code in the query string; the reply decodes into an untyped Object.
     */
    @GET("v1/redeem.exchange")
    Single<Object> exchangeRedeemCode(@Query("redeem_code") String redeemCode);

    /**
     * bookId is a String form field next to a long timestamp; a null section, bookId or authToken
     * is omitted from the form body.
     */
    @FormUrlEncoded
    @POST("v1/pr1/click")
    Completable reportPersonalizedBookClick(@Field("section") String section, @Field("book_id") String bookId,
            @Field("timestamp") long timestamp, @Field("auth_token") String authToken);

    /**
     * TagsSearchModel is the body. The reply is the same paged SearchBookModel shape as
     * searchMulti, searchByBookName and searchTagGroup, so one list renderer can serve all four.
     */
    @POST("v1/search.book_tags")
    Single<PaginationModel<SearchBookModel>> searchByTags(@Body TagsSearchModel model);

    /**
     * fetchMyBookClubList posts a different request model to sd/getMyList, but both decode
     * BookClubListModel.
     */
    @POST("v1/sd/getList")
    Single<BookClubListModel> fetchBookClubList(@Body RequestBookListModel model);

    /**
     * The push id is a query parameter on a GET; a null id is left out. uploadFirebasePushId has
     * the same shape on a different path.
     */
    @GET("v1/huawei.upload_id")
    Single<Object> uploadHuaweiPushId(@Query("push_id") String pushId);

    /**
     * channelId is a String here, while getBanners takes an int channel_id, so callers holding one
     * form must convert before switching calls.
     */
    @GET("v1/channel.index")
    Single<SubRecommendModel> getChannelIndex(@Query("channel_id") String channelId, @Query("section") int section);

    /**
     * beginChapterId is nullable and omitted when null; bookId is always present, so the form body
     * is never empty.
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_list")
    Single<ChapterDownloadListModel> getChapterDownloadList(@Field("book_id") int bookId,
            @Field("begin_chapter_id") Integer beginChapterId);

    /**
     * currentClass expands into one current_class[] parameter per element, so {3, 8} sends two
     * entries and an empty array sends none. The three page counters are always sent together.
     */
    @GET("v1/user.readingPreferenceBookList")
    Single<PreferenceBookListModel> getPreferenceBookList(@Query("section_id") int sectionId, @Query("page") int page,
            @Query("like_book_page") int likeBookPage, @Query("other_book_page") int otherBookPage,
            @Query("current_class[]") int[] currentClass);

    @POST("v1/charge.google")
    Single<RechargeSuccessModel> chargeGoogle(@Body Map<String, String> params);

    /**
     * This is paged by offset and limit. The reply is a PaginationModel rather than a bare list,
     * unlike the wallet and premium history calls.
     */
    @GET("v1/fuel.logs")
    Single<PaginationModel<FuelLogItemModel>> getFuelLogs(@Query("offset") int offset, @Query("limit") int limit);

    @POST("v1/charge.huawei")
    Single<RechargeSuccessModel> chargeHuawei(@Body Map<String, String> params);

    /**
     * Only bookId is posted. getChapterDownloadList posts the chapter list request with an
     * optional starting chapter.
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_tips")
    Single<TipsChapterDownloadModel> getChapterDownloadTips(@Field("book_id") int bookId);

    /**
     * The slashed path resolves from the host, as do getRewardHistory and getFanRanks for the same
     * book.
     */
    @GET("/v1/reward.reward_rank")
    Single<RewardTopThreeModel> getRewardTopThree(@Query("book_id") int bookId);

    /**
     * checkLoginEmailCode posts the same three fields to user.check_emailcode_login. Only the path
     * separates the two checks.
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode")
    Single<MessageModel> checkEmailCode(@Field("email") String email, @Field("send_type") String sendType,
            @Field("email_code") String emailCode);

    /**
     * type is a String and is omitted when null. The reply is a bare list of RankBookModel.
     */
    @GET("v1/rank.list")
    Single<List<RankBookModel>> getRankList(@Query("type") String type, @Query("section") int section);

    /**
     * getUserCenterBadge and getTaskRedDot decode the same UserBadgeModel from their own paths.
     */
    @GET("v1/notification.usercenterV3")
    Single<UserBadgeModel> getUserCenterBadgeV3();

    /**
     * The order id goes in the query of a GET. The reply is a MessageModel acknowledgement.
     */
    @GET("v1/order.cancel")
    Single<MessageModel> cancelOrder(@Query("order_id") String orderId);

    /**
     * All three values are always sent. The reply is a bare list per book, while fetchCostList
     * lists spending across books.
     */
    @GET("v1/user.cost_detail")
    Single<List<CostDetailModel>> fetchCostDetails(@Query("book_id") int bookId, @Query("offset") int offset,
            @Query("limit") int limit);

    @GET("v1/pr2/book/expandContent")
    Single<PersonalizedExpandBookModel> fetchPersonalizedExpandedBooks(@Query("section") int section,
            @Query("book_id") int bookId);

    /**
     * The id is the only form field. The reply is a CouponPopupModel rather than a bare
     * acknowledgement.
     */
    @FormUrlEncoded
    @POST("v1/prize.use_prize")
    Single<CouponPopupModel> usePrize(@Field("id") int id);

    @POST("v1/sd/getMyList")
    Single<BookClubListModel> fetchMyBookClubList(@Body RequestMyBookListModel model);

    /**
     * The string map is the JSON body and the reply is untyped. deleteFromShelf posts the same
     * body shape to shelf.delete.
     */
    @POST("v1/shelf.save")
    Single<Object> saveShelf(@Body Map<String, String> params);

    @GET("v1/user.syncFMBookData")
    Single<MessageModel> syncFmBookData();

    @GET("v1/recommend.splash")
    Single<SplashModel> getSplash();

    /**
     * syncShelf and saveShelfSync post the same ShelfSyncModel to shelf.sync. This one decodes a
     * list of CloudShelfModel, and saveShelfSync decodes an untyped Object.
     */
    @POST("v1/shelf.sync")
    Single<List<CloudShelfModel>> syncShelf(@Body ShelfSyncModel model);

    /**
     * Only the status code of the reply is checked, because a Completable ignores the body.
     */
    @FormUrlEncoded
    @POST("v1/user.upExtend")
    Completable uploadUserExtend(@Field("user_length") int userLength);

    /**
     * The slashed path resolves from the host; the other sd/ calls are relative to the base URL's
     * path.
     */
    @POST("/v1/sd/delData")
    Single<MessageModel> deleteBookList(@Body DeleteBookListModel model);

    @GET("v1/user.info")
    Single<UserModel> fetchUserInfo();

    /**
     * The same kind of call, finishTask, posts a single id as a form field. This one posts a
     * WelfareFinishModel body instead.
     */
    @POST("v1/task.finish_reuse_by_ids")
    Single<MessageModel> finishReuseTasks(@Body WelfareFinishModel model);

    /**
     * The slashed path resolves from the host.
     */
    @GET("/v1/book.userProofread")
    Single<UserProofreadModel> getUserProofread(@Query("book_id") int bookId);

    @GET("v1/version.tips")
    Single<AppVersionModel> getVersionTips();

    @GET("v1/user.syncCostData")
    Single<MessageModel> syncCostData();

    /** Reports that the user read the chapter (free: read without paying). */
    @FormUrlEncoded
    @POST("v1/report.read_chapter")
    Single<MessageModel> reportReadingTime(@Field("book_id") int bookId, @Field("chapter_id") int chapterId,
            @Field("is_free") boolean free);

    /** The reader's state after the book's last chapter; the reply only acknowledges it. */
    @GET("v1/chapter.last_state")
    Single<MessageModel> getLastChapterState(@Query("book_id") int bookId, @Query("chapter_id") int chapterId);

    /** Takes the book's dedicated coupon prize after reading [time] minutes. */
    @FormUrlEncoded
    @POST("v1/book.dedicated_prize")
    Single<MessageModel> getDedicatedCouponPrize(@Field("book_id") int bookId, @Field("time") int time);

    /** Asks for the given chapters of a book for download. */
    @POST("v1/chapter.download_batch")
    Single<Object> getChapterBatch(@Body ChapterBatchModel model);

    /** Imports the followed authors of the account that the token names, as syncCostData imports its spending. */
    @GET("v1/user.syncFollowData")
    Single<MessageModel> syncFollowData();

    /**
     * rewardBookPrize posts the same two fields to the same book.reward2 path but decodes a
     * MessageModel. This method decodes an untyped Object, so the choice between them only changes
     * how the reply is read.
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    Single<Object> rewardPrizeToBook(@Field("book_id") int bookId, @Field("prize_id") int prizeId);

    /**
     * batch and beginChapterId are nullable and omitted when null, while bookId and chapterNum are
     * always sent. With batch null and beginChapterId 100, the form body is book_id, chapter_num
     * and begin_chapter_id=100.
     */
    @FormUrlEncoded
    @POST("v1/chapter.batch3")
    Single<Object> batchSubscribeChapters(@Field("book_id") int bookId, @Field("chapter_num") int chapterNum,
            @Field("batch") Integer batch, @Field("begin_chapter_id") Integer beginChapterId);

    @GET("v1/notification.usercenter")
    Single<UserBadgeModel> getUserCenterBadge();

    /**
     * getDiscountProducts takes the same channel_code and currency pair; both Strings drop out of
     * the query when null.
     */
    @GET("v1/product.vip")
    Single<FuelPackageCardModel> getVipProducts(@Query("channel_code") String channelCode,
            @Query("currency") String currency);

    /**
     * HistoryCloudSave is the JSON body. deleteReadLogs posts HistoryCloudDelete to
     * readlog.delete.
     */
    @POST("v1/readlog.batchsave")
    Single<MessageModel> batchSaveReadLogs(@Body HistoryCloudSave model);

    /**
     * The caller builds the RequestBody, content type included, and it is sent as is without the
     * converter. The reply is raw and undecoded; the ResponseBody must be read or closed to
     * release the connection. uploadBookShelf posts to the same path but decodes an Object.
     */
    @POST("v1/bookshelf.sync")
    Single<ResponseBody> syncBookShelf(@Body RequestBody body);

    /**
     * The slashed path resolves from the host. All four values are primitives, so lastBookId is
     * sent even on a first page.
     */
    @GET("/v1/sp/exploreList")
    Single<ExploreModel> getExploreList(@Query("section") int section, @Query("page") int page,
            @Query("list_rows") int listRows, @Query("last_book_id") int lastBookId);

    @FormUrlEncoded
    @POST("v1/user.password_check")
    Single<MessageModel> checkPassword(@Field("password") String password);

    /**
     * The three values are always posted together. rewardNum is a count of the pack prize given to
     * the book.
     */
    @FormUrlEncoded
    @POST("v1/book.rewardPrizeToBookByPack")
    Single<MessageModel> rewardPackPrize(@Field("book_id") int bookId, @Field("pack_prize_id") int packPrizeId,
            @Field("reward_num") int rewardNum);

    /**
     * saveTagOptions and saveBlockBookOptions post their own models in the same way. All three are
     * Completables that only report success or failure.
     */
    @POST("v1/pr2/class/opt")
    Completable saveSubClassOptions(@Body SavePersonalizedSubClassModel model);

    /**
     * HomeForYouRequestModel is the body. reportHomeForYouShow and reportHomeForYouClick report on
     * the books this call returns.
     */
    @POST("v1/pr3/list")
    Single<HomeForYouBookModel> getHomeForYouBooks(@Body HomeForYouRequestModel model);

    /**
     * reportBookClick posts the same map body shape to cr/report/bookClick; both discard the reply
     * body.
     */
    @POST("v1/cr/report/bookShow")
    Completable reportBookShow(@Body Map<String, String> params);

    @GET("v1/book/userFreeChapters")
    Single<PaginationModel<ReserveChapterModel>> getUserFreeChapters(@Query("book_id") int bookId);

    /**
     * sendEmail posts only email and send_type. This call adds a code field.
     */
    @FormUrlEncoded
    @POST("v1/user.send_email_login")
    Single<MessageModel> sendLoginEmail(@Field("email") String email, @Field("send_type") String sendType,
            @Field("code") String code);

    @POST("v1/cr/report/bookClick")
    Completable reportBookClick(@Body Map<String, String> params);

    /**
     * This is the VIP counterpart of getChannelPayList, with the same QueryMap and
     * PaymentChannelsPayListModel reply.
     */
    @GET("v1/charge.channel_pay_vip_list")
    Single<PaymentChannelsPayListModel> getChannelPayVipList(@QueryMap Map<String, String> params);

    /**
     * The caller-built body goes to the same path as syncBookShelf. Here the reply is decoded into
     * an untyped Object instead of being handed back raw.
     */
    @POST("v1/bookshelf.sync")
    Single<Object> uploadBookShelf(@Body RequestBody body);

    @GET("v1/user.follow_author_list")
    Single<FollowedAuthorsModel> getFollowedAuthors(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * bookId is a String here, unlike most calls, and a null value is omitted from the query.
     */
    @GET("v1/share.params")
    Single<ShareContentModel> getShareParams(@Query("book_id") String bookId, @Query("share_type") String shareType);

    /**
     * isHtml is an int flag that is always sent. getMessageList and getRewardHistory carry the
     * same is_html parameter.
     */
    @GET("v1/messagecenter.listByType")
    Single<MessageDataModel> getMessagesByType(@Query("type") int type, @Query("offset") int offset,
            @Query("limit") int limit, @Query("is_html") int isHtml);

    @GET("v1/dj/collect_list")
    Single<DramaRecordListModel> getDramaCollectList(@Query("section_id") int sectionId);

    /**
     * The string map becomes the JSON body of the code check.
     */
    @POST("v1/kol/codeVerify")
    Single<PassCodeVerifyModel> verifyPassCode(@Body Map<String, String> params);

    /**
     * The body is a map of integer values, so numbers are serialized as numbers rather than
     * strings.
     */
    @POST("v1/free/ads_click_reward")
    Completable receiveAdClickReward(@Body Map<String, Integer> params);

    /**
     * This POST has no body parameter, so Retrofit sends an empty request body and type travels as
     * a query parameter.
     */
    @POST("v1/siteMessage.allRead")
    Single<MessageModel> readAllSiteMessages(@Query("type") int type);

    @GET("/v1/system.warn")
    Single<ActOperationModel> getSystemWarn();

    /**
     * Unlike getRankingBooks there is no rank type parameter, and rankId is dropped when null.
     */
    @GET("v1/bookRank2.book_list")
    Single<RankingBookListModel> getRankingBooksV2(@Query("rank_id") String rankId, @Query("section") int section,
            @Query("limit") int limit, @Query("page") int page);

    @GET("v1/sign.continued_list")
    Single<WelfareSignModel> getWelfareSignList();

    @GET("v1/vip.privilege_info")
    Single<VipPrivilegeInfoModel> getVipPrivilegeInfo();

    @GET("v1/chapter.user_preference_books")
    Single<BookRecommendModel> getUserPreferenceBooks(@Query("book_id") int bookId,
            @Query("recommend_book") int recommendBook);

    /**
     * Both ids are query parameters of a GET. The reply only acknowledges the request.
     */
    @GET("v1/event.getBookLastPageGetPremiumPrize")
    Single<MessageModel> receiveLastPagePremiumPrize(@Query("event_id") int eventId, @Query("prize_id") int prizeId);

    /**
     * channelId is a String omitted when null, the same shape as getGuessYouLike.
     */
    @GET("v1/index.updateBookList")
    Single<UpdateBookListModel> getUpdateBookList(@Query("section") int section, @Query("offset") int offset,
            @Query("limit") int limit, @Query("channel_id") String channelId);

    @GET("v1/book.titlePage")
    Single<BookCoverDataModel> getBookCover(@Query("book_id") int bookId, @Query("section") int section);

    /**
     * Both ints are always sent. The reply is a DialogRecommendModel rather than a sign-in record.
     */
    @GET("v1/sign.continued2")
    Single<DialogRecommendModel> signContinued(@Query("section") int section, @Query("ads") int ads);

    /**
     * Every entry of params becomes a query parameter of this GET. A null key or value throws
     * before sending, and the reply decodes into AuthModel like the other sign-in calls.
     */
    @GET("v1/user.sns")
    Single<AuthModel> loginWithSns(@QueryMap Map<String, String> params);

    /**
     * The slashed path resolves from the host, and the reply body is discarded.
     */
    @POST("/v1/report.ad_convert")
    Completable reportAdConvert(@Body Map<String, String> params);

    /**
     * nextId is a String cursor and is omitted when null, so a first page can be asked for by
     * passing null.
     */
    @GET("v1/charge.task_list")
    Single<ActAllListModel> getChargeTasks(@Query("next_id") String nextId, @Query("limit") int limit);

    /**
     * limit and chapterLimit are nullable and omitted when null, while appPage is omitted when
     * null and bookId and offset are always sent.
     */
    @GET("v1/recommend.get_with_content")
    Single<EndPageBookModel> getEndPageBooks(@Query("app_page") String appPage, @Query("book_id") int bookId,
            @Query("offset") int offset, @Query("limit") Integer limit, @Query("chapter_limit") Integer chapterLimit);

    @GET("v1/index.channelList")
    Single<DiscoverChannelListModel> getDiscoverChannels(@Query("section") int section);

    /**
     * The amount travels as the coin form field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("v1/book.reward")
    Single<Object> rewardBook(@Field("book_id") int bookId, @Field("coin") int coin);

    @GET("v1/readlog.get")
    Single<ReadLogModel> getReadLog(@Query("book_id") int bookId);

    /**
     * The form field name contains hyphens and is sent exactly as written. The reply decodes into
     * BindDeviceModel.
     */
    @FormUrlEncoded
    @POST("/v1/user.bind_device_number")
    Single<BindDeviceModel> bindDevice(@Field("new-device-uuid") String deviceUuid);

    /**
     * This is the older chapter path: bookId 12 and chapterId 34 give v1/chapter/12/34, with only
     * auto_subscribe in the query.
     */
    @GET("v1/chapter/{book_id}/{chapter_id}")
    Single<ChapterDetailModel> getChapterDetail(@Path("book_id") int bookId, @Path("chapter_id") int chapterId,
            @Query("auto_subscribe") int autoSubscribe);

    /**
     * receiveReuseWelfare posts the same WelfareReceiveModel to welfare.receive_reuse, and both
     * reply with a MessageModel.
     */
    @POST("v1/welfare.receive")
    Single<MessageModel> receiveWelfare(@Body WelfareReceiveModel model);

    @GET("v1/user.getUserPrizeListByPack")
    Single<List<GiftPackItemModel>> fetchGiftPackItems();

    /**
     * deleteDramaData posts the same DeleteDramaRecordModel to dj/data_del as a Completable. This
     * call decodes the acknowledgement.
     */
    @POST("v1/dj/read_del")
    Single<MessageModel> deleteDramaReadRecords(@Body DeleteDramaRecordModel model);

    @POST("v1/sd/interact")
    Completable interactBookList(@Body LikeOrCollectBookListModel model);

    /**
     * getVersionTips reads version.tips into AppVersionModel; this one reads version.update_tips
     * into AppVersionNewModel.
     */
    @GET("v1/version.update_tips")
    Single<AppVersionNewModel> getUpdateTips();

    @GET("v1/vip.preempt")
    Single<VipPreemptInfoModel> getVipPreemptInfo(@Query("book_id") int bookId);

    /**
     * The exchange request is the JSON body. Only the status of the reply is used.
     */
    @POST("v1/free/nad_exchange")
    Completable exchangeFreeAdTime(@Body ExchangeFreeAdTimeModel model);

    @GET("v1/myvip.detail")
    Single<UserVipOwnerModel> fetchVipOwnerDetail();

    /**
     * getRecommendV2 calls the same recommend.get path with the same parameters but decodes
     * Recommend2Model. num is nullable and omitted when null.
     */
    @GET("v1/recommend.get")
    Single<RecommendModel> getRecommend(@Query("app_page") String appPage, @Query("section") int section,
            @Query("num") Integer num);

    @GET("v1/user.cost_list")
    Single<List<CostBookModel>> fetchCostList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * getDramaCollectList has the same single section_id parameter on dj/collect_list.
     */
    @GET("v1/dj/read_list")
    Single<DramaRecordListModel> getDramaReadList(@Query("section_id") int sectionId);

    /**
     * The map becomes the JSON body. receiveDeeplinkEvent posts the same body shape to
     * event_receive and decodes a plain MessageModel.
     */
    @POST("v1/ousite_deeplink.event")
    Single<DeeplinkEventModel> reportDeeplinkEvent(@Body Map<String, String> params);

    /**
     * Both ids are always posted. receiveLastPagePremiumPrize sends the same pair as query
     * parameters of a GET.
     */
    @FormUrlEncoded
    @POST("v1/charge.receive_prize")
    Single<MessageModel> receiveChargePrize(@Field("event_id") int eventId, @Field("prize_id") int prizeId);

    @POST("v1/shelf.delete")
    Single<Object> deleteFromShelf(@Body Map<String, String> params);

    /**
     * privilegeInfo is a String and is omitted when null, along with channelCode.
     */
    @GET("v1/charge.vip_list")
    Single<UserVIPInfoDetailModel> getVipList(@Query("channel_code") String channelCode,
            @Query("privilege_info") String privilegeInfo);

    @GET("v1/notification.taskRedDot")
    Single<UserBadgeModel> getTaskRedDot();

    /**
     * The body is a string-to-integer map. As a Completable, only the status code matters.
     */
    @POST("v1/dp.user_read_chapter")
    Completable reportUserReadChapter(@Body Map<String, Integer> params);

    /**
     * The three scores are always sent as form fields; no book id is passed here.
     */
    @FormUrlEncoded
    @POST("v1/score.post")
    Single<MessageModel> postScore(@Field("score_target") int scoreTarget,
            @Field("translation_quality") int translationQuality, @Field("story_development") int storyDevelopment);

    @GET("v1/book.free_info")
    Single<BookFreeInfoModel> getBookFreeInfo(@Query("book_id") int bookId);

    /**
     * ChapterBatchModel is the body type for this call, for batchSubscribe and for
     * getChapterBatch. This one returns the batch info before a purchase, while batchSubscribe
     * performs it with an untyped reply.
     */
    @POST("v1/chapter.batch_tips")
    Single<BatchSubscribeInfoModel> getBatchSubscribeInfo(@Body ChapterBatchModel model);

    /**
     * Both ids are primitives and always present.
     */
    @GET("v1/free/chapter_download_info")
    Single<FreeChapterDownloadModel> getFreeChapterDownloadInfo(@Query("book_id") int bookId,
            @Query("begin_chapter_id") int beginChapterId);

    /**
     * The reply is wrapped in BaseDataModel, so the caller unwraps LastPageBookInfoModel from it.
     */
    @GET("v1/book.getBookInfoByBookLastPage")
    Single<BaseDataModel<LastPageBookInfoModel>> getLastPageBookInfo(@Query("book_id") int bookId);

    /**
     * The map body is discarded on reply, like the other show reports.
     */
    @POST("v1/sd/showData")
    Completable reportBookListShow(@Body Map<String, String> params);

    @POST("v1/readlog.delete")
    Single<MessageModel> deleteReadLogs(@Body HistoryCloudDelete model);

    /**
     * Entries of params become the query of this GET. The reply is the charge list combined with
     * VIP data in PurchaseWithVipModel.
     */
    @GET("v1/charge.chargeVipList")
    Single<PurchaseWithVipModel> getChargeVipList(@QueryMap Map<String, String> params);

    /**
     * keyword is dropped from the query when null, so a call without a keyword sends only section
     * and list_type.
     */
    @GET("v1/sd/getAddBookList")
    Single<SelectBookListModel> getAddBookList(@Query("section") int section, @Query("list_type") int listType,
            @Query("keyword") String keyword);

    /**
     * isNewUser is always sent as an int flag. The reply is a list of store sections.
     */
    @GET("v1/recommend.newUserIndex")
    Single<List<StoreRecommendModel>> getNewUserRecommend(@Query("section") int section,
            @Query("is_new_user") int isNewUser);

    /**
     * This uses the same three fields as checkEmailCode on a separate login path.
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode_login")
    Single<MessageModel> checkLoginEmailCode(@Field("email") String email, @Field("send_type") String sendType,
            @Field("email_code") String emailCode);

    /**
     * The slashed path resolves from the host. The reply is decoded as a string-to-integer map, so
     * a non-integer value would fail to decode.
     */
    @GET("/v1/chapter.chapterProofreadInfo")
    Single<Map<String, Integer>> getChapterProofreadInfo(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId);

    /**
     * groupId is a String omitted when null. The reply is the paged SearchBookModel shape.
     */
    @GET("v1/search.tag_group")
    Single<PaginationModel<SearchBookModel>> searchTagGroup(@Query("group_id") String groupId,
            @Query("offset") int offset, @Query("limit") int limit, @Query("section") int section);

    /**
     * hiddenBook is an int always sent with the paging values.
     */
    @GET("v1/recommend.rand_banner")
    Single<List<SelectedModel>> getRandomBanners(@Query("hidden_book") int hiddenBook, @Query("section") int section,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * fetchIncomeList has the same offset and limit shape and decodes the same WalletDetailsModel
     * list.
     */
    @GET("v1/user.goldlist")
    Single<List<WalletDetailsModel>> fetchGoldList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Both ids are String form fields and are omitted when null. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("v1/charge.paypal")
    Single<Object> chargePaypal(@Field("product_id") String productId, @Field("payment_id") String paymentId);

    /**
     * The language code is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.setUserLang")
    Single<MessageModel> setUserLang(@Field("lang") String lang);

    /**
     * The body is a map of string arrays and the reply a map of string lists. For example, a body
     * of {"ids": ["1","2"]} is serialized by the converter as a JSON object of arrays.
     */
    @POST("v1/bookshelf.checkExists")
    Single<Map<String, List<String>>> checkShelfExists(@Body Map<String, String[]> body);

    /**
     * userStatus is always sent. offset and limit are nullable and drop out when null, so a call
     * can ask for the unpaged list.
     */
    @GET("v1/prize.use_prize_list")
    Single<BenefitsCardListModel<BenefitsCardModel>> getBenefitsCards(@Query("user_status") int userStatus,
            @Query("offset") Integer offset, @Query("limit") Integer limit);

    @GET("v1/free/cfg")
    Single<ReaderExchangeListModel> getReaderExchangeList();

    /**
     * Both values are primitives and always in the query.
     */
    @GET("v1/share.info")
    Single<ShareInfoModel> getShareInfo(@Query("share_type") int shareType, @Query("target_id") int targetId);

    @GET("v1/firebase.upload_id")
    Single<Object> uploadFirebasePushId(@Query("push_id") String pushId);

    /**
     * The int flag decides if the current book is asked for; getSameAuthorBooksNew returns a
     * SameAuthorBooksModel without that flag.
     */
    @GET("v1/search.same_author")
    Single<List<SearchBookModel>> getSameAuthorBooks(@Query("book_id") int bookId,
            @Query("is_get_current_book") int isGetCurrentBook);

    @GET("v1/reward.List")
    Single<List<RewardItemModel>> getRewardItems();

    /**
     * The map becomes the query of a GET. A null key or value throws before the request is sent.
     */
    @GET("v1/user.bindsns")
    Single<Object> bindSns(@QueryMap Map<String, String> params);

    /**
     * content is sent as the caller's RequestBody untouched. pageUrl, a String, is turned into a
     * part body by the installed converter. file carries its own part name and headers, and
     * Retrofit skips a null part, so a null file sends the report without an attachment.
     */
    @Multipart
    @POST("v1/report.error_submit")
    Single<MessageModel> submitErrorReport(@Part("content") RequestBody content, @Part("page_url") String pageUrl,
            @Part MultipartBody.Part file);

    /**
     * The nickname is the only form field, and the reply is untyped.
     */
    @FormUrlEncoded
    @POST("v1/user.nick")
    Single<Object> setNickname(@Field("nickname") String nickname);

    /**
     * sdId and section are both always sent.
     */
    @GET("v1/sd/getInfo")
    Single<BookListDetailModel> getBookListDetail(@Query("sd_id") int sdId, @Query("section") int section);

    @POST("v1/user.freelimit_exchange")
    Single<MessageModel> exchangeFreeLimit(@Body FreeExchangeModel model);

    /**
     * getAdsConfigs and getUnloginAdsConfigs read a different path into AdsConfigsModel, while
     * this one reads a single AdsConfigModel.
     */
    @GET("v1/ads.config")
    Single<AdsConfigModel> fetchAdsConfig();

    @GET("v1/new_book.index")
    Single<List<StoreRecommendModel>> getNewBookIndex(@Query("section") int section);

    /**
     * The slashed path resolves from the host. Here limit precedes offset in the signature, unlike
     * most paged calls, so callers must pass them in that order.
     */
    @GET("/v1/reward.history")
    Single<List<BookRewardModel>> getRewardHistory(@Query("book_id") int bookId, @Query("is_html") int isHtml,
            @Query("limit") int limit, @Query("offset") int offset);

    @GET("v1/recommend.index")
    Single<List<StoreRecommendModel>> getStoreRecommend(@Query("section") int section);

    /**
     * type is a String field and is omitted when null.
     */
    @FormUrlEncoded
    @POST("v1/report.book_content")
    Single<MessageModel> reportBookContent(@Field("book_id") int bookId, @Field("chapter_id") int chapterId,
            @Field("type") String type);

    /**
     * The query map carries the request filters, and the reply is the charge list with its banner.
     */
    @GET("v1/charge.list")
    Single<PurchaseWithBannerModel> fetchChargeList(@QueryMap Map<String, String> params);

    @GET("v1/event.bookLastPageGetPremiumActivity")
    Single<DedicatedCouponInfoModel> getDedicatedCouponInfo(@Query("book_id") int bookId);

    @GET("v1/hotsearch.words")
    Single<SearchHotModel> getHotSearchWords();

    /**
     * feedContent is passed as is, while the int and String parts go through the converter. Each
     * element of images becomes one part, so an empty list sends the feedback with no images.
     */
    @Multipart
    @POST("v1/feedback.add")
    Single<MessageModel> addFeedback(@Part("feed_content") RequestBody feedContent, @Part("parent_id") int parentId,
            @Part("feed_class") int feedClass, @Part("system") String system, @Part List<MultipartBody.Part> images);

    /**
     * This is paged by offset and limit and decodes a PaginationModel of limited-free books.
     */
    @GET("v1/recommend.freelist")
    Single<PaginationModel<LimitedFreeBookModel>> getLimitedFreeBooks(@Query("section") int section,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * setEmailWithSendType posts the same two fields plus send_type to the same user.set_email
     * path.
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    Single<MessageModel> setEmail(@Field("user_email") String userEmail, @Field("email_code") String emailCode);

    /**
     * Both values are posted as form fields.
     */
    @FormUrlEncoded
    @POST("v1/bookshelf.gradeDislike")
    Single<MessageModel> dislikeGradeBook(@Field("book_id") int bookId, @Field("section") int section);

    @GET("v1/chapter.info")
    Single<ChapterAuthorWordModel> getChapterAuthorWord(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId);

    /**
     * The String body is serialized by the installed converter rather than sent as raw text, so
     * its final form depends on that converter.
     */
    @POST("v1/report.reportConfigAdvertised")
    Completable reportConfigAdvertised(@Body String body);

    @GET("v1/ads.unlogin_list_new")
    Single<AdsConfigsModel> getUnloginAdsConfigs();

    /**
     * This has the same path and fields as rewardPrizeToBook but decodes a MessageModel.
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    Single<MessageModel> rewardBookPrize(@Field("book_id") int bookId, @Field("prize_id") int prizeId);

    /**
     * The reply is a map from string keys to lists of ShelfGradeBookModel.
     */
    @GET("v1/bookshelf.gradeBook")
    Single<Map<String, List<ShelfGradeBookModel>>> getShelfGradeBooks(@Query("section") int section);

    @GET("v1/welfare.daily_new")
    Single<BenefitsModel> getDailyBenefits();

    /**
     * This is a separate subscription path with the same Map body and reply type as
     * chargeGoogleSubscribe.
     */
    @POST("v1/charge.google_subscribe2")
    Single<RechargeSuccessModel> chargeGoogleSubscribeV2(@Body Map<String, String> params);

    @POST("v1/user.email_register")
    Single<AuthModel> registerByEmail(@Body EmailPasswordModel model);

    /**
     * A null sendType is omitted, which leaves the request identical to setEmail.
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    Single<MessageModel> setEmailWithSendType(@Field("user_email") String userEmail,
            @Field("email_code") String emailCode, @Field("send_type") String sendType);

    @GET("v1/search.placeholder_list")
    Single<PlaceholderListModel> getSearchPlaceholders(@Query("section") int section, @Query("num") int num);

    /**
     * The slashed path resolves from the host.
     */
    @GET("/v1/user.snsdetail")
    Single<BindAccountModel> fetchBindAccountInfo();

    @GET("v1/bookRank2.list")
    Single<RankingTabListModel> getRankingTabsV2(@Query("section") int section);

    /**
     * BookBatchModel carries the book ids in the body, and the reply is the list of BookModel.
     */
    @POST("v1/book.batch")
    Single<List<BookModel>> getBooksBatch(@Body BookBatchModel model);

    /**
     * spreadShield is nullable and omitted when null, like getSimpleCatalog and
     * getChapterSubscribeInfo.
     */
    @GET("v1/chapter.ordered")
    Single<BookSubscriptionModel> getBookSubscription(@Query("book_id") int bookId,
            @Query("spread_shield") Boolean spreadShield);

    @GET("v1/mydiscount.simple")
    Single<DiscountInfoModel> getDiscountInfo();

    @GET("v1/free/nad_book")
    Single<BookAdFreeTimeModel> getBookAdFreeTime(@Query("book_id") int bookId);

    /**
     * The reply is decoded directly into a String array.
     */
    @GET("v1/search.hot_keyword")
    Single<String[]> getHotKeywords(@Query("section") int section);

    /**
     * All four values are Strings, and each one that is null is left out of the query, so only
     * known ids are reported.
     */
    @GET("v1/report.app_id")
    Single<MessageModel> reportAppId(@Query("gaid") String gaid, @Query("oaid") String oaid,
            @Query("distinct_id") String distinctId, @Query("from_channel") String fromChannel);

    /**
     * The slashed path resolves from the host.
     */
    @GET("/v1/reward.ranking")
    Single<FanRanksListModel> getFanRanks(@Query("book_id") int bookId, @Query("limit") int limit);

    /**
     * This path is shared with getRecommend; only the decoded type differs.
     */
    @GET("v1/recommend.get")
    Single<Recommend2Model> getRecommendV2(@Query("app_page") String appPage, @Query("section") int section,
            @Query("num") Integer num);

    @GET("v1/banner.indexV2")
    Single<List<BannerModel>> getBanners(@Query("section") int section, @Query("channel_id") int channelId);

    /**
     * The ReadLogModel body is serialized by the converter. getReadLog reads back the same model
     * type for one book.
     */
    @POST("v1/readlog.save")
    Single<Object> saveReadLog(@Body ReadLogModel model);

    @GET("v1/author.home")
    Single<AuthorFollowStatusModel> getAuthorHome(@Query("author_user_id") int authorUserId);

    /**
     * bookId is always sent. getUnloginAdsConfigs takes no book.
     */
    @GET("v1/ads.list_new")
    Single<AdsConfigsModel> getAdsConfigs(@Query("book_id") int bookId);

    @GET("v1/recommend.featured")
    Single<List<SelectedRecommendModel>> getFeaturedRecommend(@Query("section") int section,
            @Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("v1/user.check_email")
    Single<EmailCheckModel> checkEmail(@Field("email") String email);

    /**
     * The slashed path resolves from the host, and the SnsModel body names the binding to drop.
     */
    @POST("/v1/user.snscancel")
    Single<Object> cancelSns(@Body SnsModel model);

    /**
     * The query map is built by the caller. getProductInfo uses the same shape and decodes the
     * same PurchaseProductModel.
     */
    @GET("v1/charge.chapterItem")
    Single<PurchaseProductModel> getChapterPurchaseProduct(@QueryMap Map<String, String> params);

    /**
     * spreadShield is omitted when null; both ids are always sent.
     */
    @GET("v1/chapter.subscribe_tips2")
    Single<ChapterSubscribeInfoModel> getChapterSubscribeInfo(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId, @Query("spread_shield") Boolean spreadShield);

    /**
     * Both ids are form fields. fetchUrgeUpdateInfo reads the same pair as query parameters.
     */
    @FormUrlEncoded
    @POST("v1/book.urge_update")
    Single<MessageModel> urgeUpdate(@Field("book_id") int bookId, @Field("chapter_id") int chapterId);

    /**
     * section is a boxed Integer and is omitted when null.
     */
    @GET("v1/hotsearch.book")
    Single<SearchHotBookModel> getHotSearchBooks(@Query("section") Integer section);

    /**
     * The slashed path resolves from the host.
     */
    @GET("/v1/user.preference_book")
    Single<BookDetailTodayBookModel> getTodayPreferenceBook(@Query("book_id") int bookId);

    @FormUrlEncoded
    @POST("v1/tag.add")
    Single<MessageModel> addTag(@Field("book_id") int bookId, @Field("tag") String tag);

    /**
     * isNew is an int flag always sent beside section.
     */
    @GET("v1/pr2/v2/tag/getAllList")
    Single<PersonalizedAllTagModel> fetchAllPersonalTags(@Query("section") int section, @Query("is_new") int isNew);

    @GET("v1/report.tortBookUrl")
    Single<List<TortBookInfoModel>> getTortBookInfo(@Query("book_id") int bookId);

    @GET("v1/bookshelf.bookShelfNewestRecommend")
    Single<RecentCollectModel> getShelfNewestRecommend(@Query("section") int section);

    /**
     * Null Strings and the nullable opcId and toStayRechargeId are all omitted from the form body,
     * while orderType and section are always sent. createPaymentOrder posts the same fields to the
     * same path as a suspend call.
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    Single<PaymentOrderModel> createOrder(@Field("product_id") String productId,
            @Field("channel_code") String channelCode, @Field("order_type") int orderType,
            @Field("book_id") String bookId, @Field("section") int section, @Field("payment_type") String paymentType,
            @Field("country_code") String countryCode, @Field("opc_id") Integer opcId,
            @Field("to_stay_recharge_id") Integer toStayRechargeId);

    /**
     * The slashed path resolves from the host.
     */
    @GET("/v1/user.preference_list")
    Single<PreferenceModel> getPreferenceList(@Query("section") int section, @Query("select_type") int selectType);

    @GET("v1/month_ticket.user_balance")
    Single<MonTicketModel> getMonthTicketBalance();

    @GET("v1/ads.webviewCfg")
    Single<WebViewAdConfigModel> getWebViewAdConfig();

    @POST("v1/welfare.receive_reuse")
    Single<MessageModel> receiveReuseWelfare(@Body WelfareReceiveModel model);

    @POST("v1/shelf.sync")
    Single<Object> saveShelfSync(@Body ShelfSyncModel model);

    /**
     * AuthUuidModel carries the device identity, and the reply is an AuthModel like the other
     * sign-in calls.
     */
    @POST("v1/user.auto_register")
    Single<AuthModel> autoRegister(@Body AuthUuidModel model);

    /**
     * The exposure model is the body. As a Completable, only success or failure is reported.
     */
    @POST("v1/pr3/show")
    Completable reportHomeForYouShow(@Body HomeForYouExposeRequestModel model);

    @GET("v1/ads.reward")
    Single<AdsRewardModel> getAdsReward();

    @GET("v1/recommend.tag_group_list")
    Single<NewGenreListModel> getGenreList(@Query("section") int section);

    /**
     * All three ints are sent. There is no limit parameter, so the page size is left to the
     * server.
     */
    @GET("v1/user.batch_detail")
    Single<List<BatchSubscribeDetailModel>> getBatchSubscribeDetails(@Query("book_id") int bookId,
            @Query("parent_id") int parentId, @Query("offset") int offset);

    @POST("v1/dj/data_del")
    Completable deleteDramaData(@Body DeleteDramaRecordModel model);

    /**
     * section is nullable and omitted when null, while topicType, offset and limit are always
     * sent.
     */
    @GET("v1/topic.topic_book_list")
    Single<List<BookTopicModel>> getTopicBooks(@Query("topic_type") int topicType, @Query("section") Integer section,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * All four values are String form fields, and any null one is omitted.
     */
    @FormUrlEncoded
    @POST("v1/user.email_set_pass")
    Single<AuthModel> updateEmailPassword(@Field("email") String email, @Field("password") String password,
            @Field("email_code") String emailCode, @Field("send_type") String sendType);

    @GET("v1/search.same_author_new")
    Single<SameAuthorBooksModel> getSameAuthorBooksNew(@Query("book_id") int bookId);

    @GET("v1/user.incomeList")
    Single<List<WalletDetailsModel>> fetchIncomeList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * fetchAllPersonalTags takes an extra is_new flag on a sibling path.
     */
    @GET("v1/pr2/v2/tag/getList")
    Single<PersonalTagAndClassListModel> fetchPersonalTagList(@Query("section") int section);

    @POST("v1/search.multi")
    Single<PaginationModel<SearchBookModel>> searchMulti(@Body SearchModel model);

    /**
     * Both values are always sent, and the reply type matches getShelfNewestRecommend.
     */
    @GET("v1/book.similar_hot_unread")
    Single<RecentCollectModel> getSimilarHotUnread(@Query("book_id") int bookId, @Query("limit") int limit);

    @GET("v1/free/nad_list")
    Single<ExchangeListModel> fetchExchangeList();

    /**
     * The slashed path resolves from the host. The reply is a string-to-integer map, like
     * getChapterProofreadInfo.
     */
    @GET("/v1/comment.whatParagraph")
    Single<Map<String, Integer>> getCommentParagraph(@Query("comment_target") int commentTarget,
            @Query("chapter_id") int chapterId);

    /**
     * listType is a String omitted when null, and the int flag is always sent.
     */
    @GET("v1/fuel.month_card")
    Single<MonthCardProductModel> getMonthCardProducts(@Query("list_type") String listType,
            @Query("is_get_remain_days") int isGetRemainDays);

    @POST("v1/recommend.saveUserPref")
    Single<MessageModel> saveUserPreference(@Body SavePreferModel model);

    /**
     * AuthMobileModel is the JSON body.
     */
    @POST("v1/user.login")
    Single<AuthModel> loginMobile(@Body AuthMobileModel model);

    @GET("v1/recommend.featured_special")
    Single<List<SelectedRecommendModel>> getFeaturedSpecialRecommend(@Query("section") int section,
            @Query("offset") int offset, @Query("limit") int limit);

    @GET("v1/charge.toStayPopup")
    Single<RetainPaymentModel> getRetainPayment();

    /**
     * channelCode is omitted when null, and section is always sent.
     */
    @GET("v1/mydiscount.detail")
    Single<DiscountDetailInfoModel> getDiscountDetail(@Query("section") int section,
            @Query("channel_code") String channelCode);

    @POST("v1/user.preference_save")
    Single<MessageModel> savePreferences(@Body PrefersModel model);

    /**
     * The slashed path resolves from the host, and ProofreadPostModel is the body.
     */
    @POST("/v1/chapter.addChapterProofread")
    Single<MessageModel> addChapterProofread(@Body ProofreadPostModel model);

    /**
     * bookId is a String here, so a null value sends an empty form.
     */
    @FormUrlEncoded
    @POST("v1/chaseUpdate.addBook")
    Single<MessageModel> addChaseUpdateBook(@Field("book_id") String bookId);

    @FormUrlEncoded
    @POST("v1/sms.send")
    Single<Object> sendSms(@Field("mobile") String mobile);

    /**
     * bookId is always sent.
     */
    @GET("v1/book.end_relation")
    Single<BookEndRelationModel> getBookEndRelation(@Query("book_id") int bookId);

    @GET("v1/messagecenter.list")
    Single<List<MessageListModel>> getMessageList(@Query("offset") int offset, @Query("limit") int limit,
            @Query("is_html") int isHtml);

    /**
     * The array expands into one book_ids[] field per element; {4, 6} sends two fields, and an
     * empty array sends none.
     */
    @FormUrlEncoded
    @POST("v1/chaseUpdate.delBatchBook")
    Single<MessageModel> deleteChaseUpdateBooks(@Field("book_ids[]") int[] bookIds);

    @POST("v1/ousite_deeplink.event_receive")
    Single<MessageModel> receiveDeeplinkEvent(@Body Map<String, String> params);

    @GET("v1/book.classlist")
    Single<List<GenreModel>> getGenres(@Query("section_id") int sectionId);

    /**
     * opcId is a primitive and always sent, unlike the nullable opc_id of createOrder.
     */
    @GET("v1/sub.channel_vip_list")
    Single<VipPageDataModel> getVipPageData(@Query("channel_code") String channelCode, @Query("opc_id") int opcId);

    @GET("v1/event.invite")
    Single<InviteEventModel> getInviteEvent(@Query("book_id") int bookId);

    @GET("v1/user.premium_dedicated")
    Single<List<PremiumModel>> fetchDedicatedPremium(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * section and lastBookId are Strings, so they are omitted when null, while timestamp is always
     * sent as a long.
     */
    @GET("v1/pr1/getList")
    Single<PersonalizedBookModel> fetchPersonalizedBooks(@Query("section") String section,
            @Query("timestamp") long timestamp, @Query("auth_token") String authToken,
            @Query("last_book_id") String lastBookId);

    @GET("v1/book.user_score")
    Single<ScoreModel> getUserScore(@Query("book_id") int bookId);

    @POST("v1/user.setpass")
    Single<AuthModel> setPassword(@Body PasswordModel model);

    /**
     * Both ids are form fields. The reply type is shared with complainChapter.
     */
    @FormUrlEncoded
    @POST("v1/comment.complaint_save")
    Single<ComplaintChapterModel> complainComment(@Field("comment_id") int commentId,
            @Field("complaint_type") int complaintType);

    /** Posts a comment, a reply or a paragraph comment; the reply names the new comment's id. */
    @POST("v1/comment.save")
    Single<com.elritix.data.comment.network.model.PostCommentResultModel> postComment(
            @Body com.elritix.data.comment.network.model.CommentPostModel model);

    /**
     * nextOffset is a String cursor omitted when null. section is inserted without encoding, as in
     * getBookShelfList, so its escaping is up to the caller.
     */
    @GET("v1/readlog.pull")
    Single<PaginationModel<ReadLogItemModel>> pullReadLogs(@Query("next_offset") String nextOffset,
            @Query("limit") int limit, @Query(encoded = true, value = "section") String section);

    @GET("v1/user.cost_reduction")
    Single<DiscountReductionInfoModel> getCostReduction();

    /**
     * This sends only the email and send_type.
     */
    @FormUrlEncoded
    @POST("v1/user.send_email")
    Single<MessageModel> sendEmail(@Field("email") String email, @Field("send_type") String sendType);

    @POST("v1/pr2/v2/book/opt")
    Completable saveBlockBookOptions(@Body PersonalizedBlockBookModel model);

    /**
     * The reply is handed back raw and must be read or closed. section is inserted without
     * percent-encoding.
     */
    @GET("v1/bookshelf.pull")
    Single<ResponseBody> pullBookShelf(@Query("mode") int mode, @Query(encoded = true, value = "section") String section);

    /**
     * The status value is sent in the query of a GET; both ints are always present.
     */
    @GET("v1/user.follow_author")
    Single<MessageModel> followAuthor(@Query("author_user_id") int authorUserId, @Query("status") int status);

    @GET("v1/feedback.my_feedback_list")
    Single<List<UserFeedModel>> getMyFeedbacks(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Both ids are always sent.
     */
    @GET("v1/book.urge_update_info")
    Single<BookUrgeUpdateInfoModel> fetchUrgeUpdateInfo(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId);

    /**
     * tjId is a String omitted when null, and isOnlyCurrent is always sent.
     */
    @GET("v1/recommend.get_more")
    Single<StoreRecommendModel> getMoreRecommend(@Query("tj_id") String tjId, @Query("section") int section,
            @Query("is_only_current") int isOnlyCurrent);

    @GET("v1/chapter.batch_list")
    Single<BatchSubscribeCountModel> getBatchSubscribeCount();

    @GET("v1/welfare.daily_new_reuse")
    Single<BenefitsModel> getDailyReuseBenefits();

    /**
     * All four values are primitives and always in the query.
     */
    @GET("v1/free/ads_click_info")
    Single<ReaderNativeAdRewardInfoModel> getReaderNativeAdRewardInfo(@Query("book_id") int bookId,
            @Query("chapter_id") int chapterId, @Query("read_long") int readLong, @Query("section") int section);

    /**
     * The avatar part carries its own name and content type as built by the caller.
     */
    @Multipart
    @POST("v1/user.upload_avatar")
    Single<UploadAvatarModel> uploadAvatar(@Part MultipartBody.Part avatar);

    /**
     * The map becomes the JSON body, and the reply body is ignored.
     */
    @POST("v1/free/consume")
    Completable consumeFreeTime(@Body Map<String, String> params);

    /**
     * The CollectDramaOptModel is the body of a Completable call.
     */
    @POST("v1/dj/collect_opt")
    Completable collectDrama(@Body CollectDramaOptModel model);

    @POST("v1/siteMessage.batchRead")
    Single<MessageModel> batchReadSiteMessages(@Body DLBatchMessageModel model);

    /**
     * cardType is nullable and omitted when null. The reply body is decoded straight into a
     * Boolean.
     */
    @GET("v1/fuel.receive")
    Single<Boolean> receiveFuel(@Query("card_type") Integer cardType);

    /**
     * Both Strings are form fields, and the reply is an AuthModel.
     */
    @FormUrlEncoded
    @POST("v1/user.emailCodeLogin")
    Single<AuthModel> loginByEmailCode(@Field("email") String email, @Field("email_code") String emailCode);

    /**
     * channelCode is omitted when null.
     */
    @GET("v1/order.latest_query")
    Single<PaymentOrderModel> queryLatestOrder(@Query("channel_code") String channelCode);

    /**
     * With no parameters, this POST goes out with an empty body.
     */
    @POST("v1/sub.payerMaxCancelSub")
    Single<MessageModel> cancelPayerMaxSubscription();

    /**
     * The map becomes the JSON body.
     */
    @POST("v1/feedback.add_chapter_error")
    Single<MessageModel> reportChapterError(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/task.finish")
    Single<MessageModel> finishTask(@Field("id") int id);

    /**
     * rankId is a String omitted when null.
     */
    @GET("v1/bookRank2.for_you")
    Single<HomeForYouRankListModel> getForYouRankList(@Query("rank_id") String rankId, @Query("section") int section);

    /**
     * Both ids are always sent.
     */
    @GET("v1/ads.finish_new")
    Single<AdRewardModel> finishAd(@Query("id") int id, @Query("version_id") int versionId);

    @POST("v1/pr2/v2/tag/opt")
    Completable saveTagOptions(@Body SavePersonalizedTagModel model);

    @GET("v1/fuel.info")
    Single<FuelPackageModel> getFuelPackage();

    /**
     * The popup position is always sent as an int.
     */
    @GET("v1/popup.adsense")
    Single<ActOperationListModel> getPopupAdsense(@Query("pop_position") int popPosition);

    @GET("v1/book.show")
    Single<BookModel> getBook(@Query("book_id") int bookId);

    @GET("v1/index.quickentry")
    Single<ActQuickMapModel> getQuickEntries();

    /**
     * All three ints are posted as form fields.
     */
    @FormUrlEncoded
    @POST("v1/complaint.submit_save")
    Single<ComplaintChapterModel> complainChapter(@Field("book_id") int bookId, @Field("chapter_id") int chapterId,
            @Field("complaint_type") int complaintType);

    @FormUrlEncoded
    @POST("v1/book.vote2")
    Single<MessageModel> voteBookV2(@Field("book_id") int bookId, @Field("vote_num") int voteNum);

    /**
     * showLimit is sent beside the paging values.
     */
    @GET("v1/rank.toplist")
    Single<List<TopRankingModel>> getTopRankings(@Query("section") int section, @Query("offset") int offset,
            @Query("limit") int limit, @Query("show_limit") int showLimit);

    /**
     * The slashed path resolves from the host. type is a String field, omitted when null.
     */
    @FormUrlEncoded
    @POST("/v1/chapter.chapterProofreadVote")
    Single<MessageModel> voteChapterProofread(@Field("id") int id, @Field("type") String type);

    /**
     * subclassIds, sortType and fromPage are Strings and drop out when null, while the four ints
     * are always sent.
     */
    @GET("v1/pr2/v2/book/getList")
    Single<PersonalizedFilterModel> fetchPersonalizedFilterList(@Query("section") int section,
            @Query("last_book_id") int lastBookId, @Query("subclass_ids") String subclassIds,
            @Query("book_status") int bookStatus, @Query("sort_type") String sortType, @Query("limit") int limit,
            @Query("from_page") String fromPage);

    /**
     * section is always sent, and the reply is an AppConfigModel.
     */
    @GET("v1/cfg/appCommon")
    Single<AppConfigModel> getAppConfig(@Query("section") int section);

    @GET("v1/notification.background_icon")
    Single<List<ThemeConfigModel>> getThemeConfigs();

    @GET("v1/topic.get_book_list")
    Single<BookTopicListModel> getTopicBookList(@Query("id") int id);

    /**
     * BatchMessageModel is the body, unlike the DLBatchMessageModel of the siteMessage calls.
     */
    @POST("v1/messagecenter.batchDelete")
    Single<MessageModel> batchDeleteMessages(@Body BatchMessageModel model);

    @GET("v1/topic.relevant_list")
    Single<List<BookTopicModel>> getRelevantTopics(@Query("section") int section, @Query("book_id") int bookId);

    @GET("v1/recommend.get_vip_list")
    Single<List<StoreRecommendModel>> getVipRecommendList();

    @GET("v1/tj/welfareBookList")
    Single<RewardRecommendModel> getWelfareBookList(@Query("section") int section);

    /**
     * key is a String and is omitted when null.
     */
    @GET("v1/tokenizer.url")
    Single<ShareTokenInfoModel> getShareTokenInfo(@Query("key") String key);

    @POST("v1/pr2/book/show")
    Completable reportPersonalizedBookExpose(@Body PersonalizedBookExposeModel model);

    @POST("v1/user.bindmobile")
    Single<Object> bindMobile(@Body MobileModel model);

    /**
     * All five values are primitives and always present, so chapterCode and readLong must be given
     * on every call.
     */
    @GET("v1/cfg/chapter")
    Single<ChapterConfigModel> getChapterConfig(@Query("section") int section, @Query("book_id") int bookId,
            @Query("chapter_id") int chapterId, @Query("chapter_code") int chapterCode,
            @Query("read_long") int readLong);

    @GET("v1/charge.info_by_product_id")
    Single<PurchaseProductModel> getProductInfo(@QueryMap Map<String, String> params);

    /**
     * The floats are written with Float.toString, so 2.5f goes out as 2.5 and 3f as 3.0. parentTid
     * is a String and drops out when null.
     */
    @GET("v1/bookshelf.save")
    Single<MessageModel> saveBookShelfItem(@Query("tid") int tid, @Query("status") int status, @Query("top") int top,
            @Query("order") float order, @Query("order_file") float orderFile, @Query("parent_tid") String parentTid);

    @POST("v1/user.email_login")
    Single<AuthModel> loginByEmail(@Body AuthEmailModel model);

    @GET("v1/complaint.user_shield_list")
    Single<ShieldListModel> getUserShieldList();

    /**
     * The model is posted as a body, and the reply is the paged search shape.
     */
    @POST("v1/search.book_name")
    Single<PaginationModel<SearchBookModel>> searchByBookName(@Body SearchByBookNameModel model);

    @POST("v1/chapter.batch2")
    Single<Object> batchSubscribe(@Body ChapterBatchModel model);

    /**
     * Both Strings are omitted when null.
     */
    @GET("v1/product.discount2")
    Single<DiscountProductModel> getDiscountProducts(@Query("channel_code") String channelCode,
            @Query("currency") String currency);

    @GET("v1/rank.name")
    Single<List<RankNameModel>> getRankNames(@Query("section_id") int sectionId);

    /**
     * The list model is the body of a Completable call.
     */
    @POST("v1/dj/read_report_batch")
    Completable reportDramaReadRecords(@Body ReportDramaRecordListModel model);

    /**
     * OrderModel is the body. chargeAlipay posts the same model type and decodes AliPayModel.
     */
    @POST("v1/charge.weixin")
    Single<WechatPayModel> chargeWechat(@Body OrderModel model);

    @GET("v1/recommend.index2")
    Single<List<StoreRecommendModel>> getStoreRecommendV2(@Query("section") int section,
            @Query("new_user") int newUser);

    /**
     * The id is a String and the path has no leading slash, unlike getItemRecommend.
     */
    @GET("v1/item_recommend.index")
    Single<TopicRecommendModel> getTopicRecommend(@Query("id") String id, @Query("section") int section);

    @POST("v1/charge.alipay")
    Single<AliPayModel> chargeAlipay(@Body OrderModel model);

    /**
     * Both values are String form fields, so a count is sent as text.
     */
    @FormUrlEncoded
    @POST("v1/month_ticket.vote")
    Single<VoteMonTicketModel> voteMonthTicket(@Field("book_id") String bookId,
            @Field("vote_number") String voteNumber);

    @GET("v1/index.navigation")
    Single<List<StoreNavigationModel>> getStoreNavigation(@Query("section_id") int sectionId);

    /**
     * The position is the only form field.
     */
    @FormUrlEncoded
    @POST("v1/user.sign")
    Single<CheckInModel> checkIn(@Field("position") int position);

    @GET("v1/vip.pick_daily_premium2")
    Single<VipDailyRewardsModel> pickDailyPremiumV2();

    /**
     * Both Strings are form fields and are omitted when null.
     */
    @FormUrlEncoded
    @POST("v1/report.installReferrer")
    Single<MessageModel> reportInstallReferrer(@Field("referrer") String referrer, @Field("type") String type);

    /**
     * This is paged by page and limit; section is always sent.
     */
    @GET("v1/sd/getCollectList")
    Single<LibraryBookListModel> getCollectedBookLists(@Query("page") int page, @Query("limit") int limit,
            @Query("section") int section);

    @FormUrlEncoded
    @POST("v1/user.checkmobile")
    Single<CheckerModel> checkMobile(@Field("mobile") String mobile);

    /**
     * Retrofit treats a final Continuation parameter as a Kotlin suspend call. The declared Object
     * return is either the result or a suspension marker, and the PaymentOrderModel is delivered
     * through the continuation. It sends the same fields as createOrder, with the same null
     * omission.
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    Object createPaymentOrder(@Field("product_id") String productId, @Field("channel_code") String channelCode,
            @Field("order_type") int orderType, @Field("book_id") String bookId, @Field("section") int section,
            @Field("payment_type") String paymentType, @Field("country_code") String countryCode,
            @Field("opc_id") Integer opcId, @Field("to_stay_recharge_id") Integer toStayRechargeId,
            Continuation<? super PaymentOrderModel> continuation);

    @GET("v1/user.snsinfo")
    Single<BindMessageModel> getBindMessage();

    /** The user-action pop-ups of every page, by page name; ActionDialogWorker keeps them for the pages. */
    @GET("v1/user_action.pop_list")
    Single<com.elritix.data.useraction.network.model.UserActionDialogDataModel> getActionDialogData();

    /** The books recommended at the end of a book, at most limit of them. */
    @GET("v1/book.end_recommend")
    Single<com.elritix.data.bookset.network.model.BookSetEndRecommendListModel> endRecommendList(@Query("book_id") int bookId,
            @Query("limit") int limit);
}
