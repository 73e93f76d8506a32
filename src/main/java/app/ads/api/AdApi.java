package app.ads.api;

import io.reactivex.Single;
import group.deny.ad.core.network.AdPoolConfigModel;
import group.deny.ad.core.network.AdRewardModel;
import group.deny.ad.core.network.AdsConfigModel;
import group.deny.ad.core.network.AdsConfigsModel;
import group.deny.ad.core.network.AdsRewardModel;
import group.deny.ad.core.network.H5ConfigsModel;

import io.f_2;
import io.t_2;

/**
 * 广告相关
 */
public interface AdApi {


    @f_2("v1/mn/getInfo")
    Single<H5ConfigsModel> getH5Config();

    @f_2("v1/ads.config")
    Single<AdsConfigModel> getAdsConfig();

    /**
     * chapterId is boxed and may be null, unlike the int id and versionId.
     */
    @f_2("v1/ads.finish_new")
    Single<AdRewardModel> finishAdReward(@t_2("id") int id, @t_2("version_id") int versionId, @t_2("chapter_id") Integer chapterId);

    @f_2("v1/ads.unlogin_list_new")
    Single<AdsConfigsModel> getUnloginAdsConfigs();

    @f_2("v1/ads.poolCfg")
    Single<AdPoolConfigModel> getAdPoolConfig();

    /**
     * Unlike the unlogin list, this takes a book id but returns the same model type.
     */
    @f_2("v1/ads.list_new")
    Single<AdsConfigsModel> getAdsList(@t_2("book_id") int bookId);

    @f_2("v1/ads.reward")
    Single<AdsRewardModel> getAdsReward();

}
