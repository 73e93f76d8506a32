/*
 * Declares advertising endpoints as Retrofit GET calls, each returning an RxJava Single that emits
 * one parsed model or an error; the methods share no state and need no call order.
 */
package app.ads.api;

import io.reactivex.Single;
import group.deny.ad.core.network.PoolConfigModel;
import com.elritix.data.network.model.AdRewardModel;
import com.elritix.data.network.model.AdsConfigModel;
import com.elritix.data.network.model.AdsConfigsModel;
import com.elritix.data.network.model.AdsRewardModel;
import group.deny.ad.core.network.H5ConfigsModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 广告相关
 */
public interface AdApi {


    @GET("v1/mn/getInfo")
    Single<H5ConfigsModel> getH5Config();

    @GET("v1/ads.config")
    Single<AdsConfigModel> getAdsConfig();

    /**
     * chapterId is boxed so it may be null, and Retrofit leaves a null query parameter out of the
     * URL.
     */
    @GET("v1/ads.finish_new")
    Single<AdRewardModel> finishAdReward(@Query("id") int id, @Query("version_id") int versionId, @Query("chapter_id") Integer chapterId);

    @GET("v1/ads.unlogin_list_new")
    Single<AdsConfigsModel> getUnloginAdsConfigs();

    @GET("v1/ads.poolCfg")
    Single<PoolConfigModel> getAdPoolConfig();

    @GET("v1/ads.list_new")
    Single<AdsConfigsModel> getAdsList(@Query("book_id") int bookId);

    @GET("v1/ads.reward")
    Single<AdsRewardModel> getAdsReward();

}
