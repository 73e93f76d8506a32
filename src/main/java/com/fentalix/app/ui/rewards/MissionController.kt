/*
 * Builds an Epoxy list for a rewards screen: a check-in card, an ad-watching group, point-wall
 * rows, three task groups and a closing entry row, in that order. Setters store data and call
 * requestModelBuild, and buildModels turns the stored state into models. The mark methods rewrite
 * single entries in place and rebuild. The companion functions read the private listeners for a
 * given controller, so clicks can be forwarded without access to its fields.
 */
package com.fentalix.app.ui.rewards

import app.ads.AdConfig
import com.airbnb.epoxy.EpoxyController
import mission.MissionSignListener
import model.AdModel
import app.model.BenefitItem
import app.model.PointWall
import app.model.WelfareSign
import app.model.WelfareSignItem
import app.mission.MissionDispatcher
import app.mission.MissionSupplier
import app.rewards.models.MissionAdsGroupItemModel
import app.rewards.models.MissionCheckInItemModel
import app.rewards.models.MissionDailyGroupModel
import app.rewards.models.MissionDailyItemModel
import app.rewards.models.MissionPointWallItemModel
import app.rewards.models.MissionToActiveCenterItemModel
import app.rewards.models.MissionWatchAdItemModel

class MissionController : EpoxyController() {

    /**
     * Set by nothing in this class; setAd throws before any assignment.
     */
    private var ad: AdModel? = null
    private var signListener: MissionSignListener? = null
    /**
     * Invoked with no arguments by onToActiveCenterClicked.
     */
    private var toActiveCenterListener: Function0<Any?>? = null
    var adClickedListener: Function1<AdConfig, Any?>? = null
    var pointWallListener: Function1<PointWall, Any?>? = null
    /**
     * One listener serves the once, daily and reading groups; bindOnceItem, bindDailyItem and
     * bindReadItem all call it.
     */
    private var dailyListener: Function1<BenefitItem, Any?>? = null
    private var sign: WelfareSign? = null
    /**
     * Holds the caller's own list, whose entries setAds has already replaced with state-stamped
     * copies.
     */
    private var adList: MutableList<AdConfig>? = null
    private val pointWallList: MutableList<PointWall> = mutableListOf()
    private var dailyList: MutableList<BenefitItem>? = null
    private var onceList: MutableList<BenefitItem>? = null
    private var readList: MutableList<BenefitItem>? = null
    /**
     * The three titles are lateinit, so each must be set before a build that shows a non-empty
     * list of its group, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var dailyTitle: String
    private lateinit var advancedTitle: String
    private lateinit var readingTitle: String
    /**
     * Index of today's entry in sign.welfareList, recomputed on every buildModels; it is -1 when
     * no entry's date equals todayDate.
     */
    private var mCurrentPosition = 0
    /**
     * Changes only in markChecked, which counts entries whose status is "signed".
     */
    private var mCheckedDays = 0
    val checkedDays: Int
        get() = mCheckedDays

    fun updateCheckStatus(checked: Boolean) {


    }

    fun setAd(ad: AdModel) {
        // Always throws.
        throw NullPointerException()
    }

    /**
     * Stamps each ad with a state: 3 when showNum is 0, 5 for every showable ad after the first
     * one, and for that first showable ad either 1 or 2 with a countdown. For example, if the ad
     * before it was shown 10 s ago with nextAdIntervalTime 30, it gets state 2 and a countdown of
     * 30000 - 10000 = 20000 ms. An ad at index 0 is never state 2, because it has no earlier ad to
     * wait on.
     */
    fun setAds(ads: MutableList<AdConfig>) {
        // Stays true until the first ad with showNum != 0 is seen, so only one ad can get state 1
        // or 2.
        var invalid = true
        for (index in ads.indices) {
            val item = ads[index]
            val newState: Int
            var countDownDuration = 0L
            newState = if (item.showNum == 0) {
                3
            } else if (invalid) {
                invalid = false
                if (index > 0) {
                    if (System.currentTimeMillis() - ads[index - 1].lastShowTime < ads[index - 1].nextAdIntervalTime * 1000L) {
                        countDownDuration =
                            (ads[index - 1].nextAdIntervalTime * 1000L - (System.currentTimeMillis() - ads[index - 1].lastShowTime))
                        2
                    } else 1
                } else 1
            } else 5
            // Writes into the argument list itself, so the caller's list sees the new states.
            ads[index] = AdConfig.copyStateAndTimer(item, newState, countDownDuration)
        }
        adList = ads
        // Without a check-in the list is not rebuilt here; the ads show at the next build started
        // by another setter.
        if (sign != null)
            requestModelBuild()
    }

    /**
     * Negative ids are ignored. Only onceList and dailyList are searched, and only the first match
     * in each list changes. A daily item also gains one step of progress. The list is rebuilt only
     * if something matched.
     */
    fun markReady(id: Int) {
        if (id >= 0) {
            var didBuild = false
            onceList?.let {
                val position = it.indexOfFirst { item -> item.id == id }
                if (position > -1) {
                    it[position] = it[position].copy(
                        status = "receive"
                    )
                    didBuild = true
                }
            }
            dailyList?.let {
                val position = it.indexOfFirst { item -> item.id == id }
                if (position > -1) {
                    val item = it[position]
                    it[position] = item.copy(
                        status = "receive", progress = item.progress + 1
                    ).apply {
                        // hasHang is assigned on the copy after copy() so the new item keeps the
                        // original's flag.
                        hasHang = item.hasHang
                    }
                    didBuild = true
                }
            }
            if (didBuild) {
                requestModelBuild()
            }
        }
    }

    /**
     * Same lookup as markReady, but readList is searched too, and every match ends as
     * "already_received". The exception is a daily item with hasHang and progress left, e.g.
     * maxProgress 3 and progress 1 gives diff 2, which becomes "hang_in_the_air" instead.
     */
    fun markFinished(id: Int) {
        if (id >= 0) {
            var didBuild = false
            onceList?.let {
                val position = it.indexOfFirst { item -> item.id == id }
                if (position > -1) {
                    it[position] = it[position].copy(
                        status = "already_received"
                    )
                    didBuild = true
                }
            }
            dailyList?.let {
                val position = it.indexOfFirst { item -> item.id == id }
                if (position > -1) {
                    val item = it[position]
                    val diff = item.maxProgress - item.progress
                    if (item.hasHang && diff > 0) {
                        it[position] = item.copy(
                            status = "hang_in_the_air"
                        ).apply {
                            hasHang = item.hasHang
                        }
                    } else {
                        it[position] = item.copy(
                            status = "already_received"
                        )
                    }
                    didBuild = true
                }
            }
            readList?.let {
                val position = it.indexOfFirst { item -> item.id == id }
                if (position > -1) {
                    it[position] = it[position].copy(
                        status = "already_received"
                    )
                    didBuild = true
                }
            }
            if (didBuild) {
                requestModelBuild()
            }
        }
    }

    /**
     * Clears and refills the list rather than replacing it, because pointWallList is a val.
     */
    fun setPointWall(pointWalls: List<PointWall>) {
        pointWallList.clear()
        pointWallList.addAll(pointWalls)
        requestModelBuild()
    }

    /**
     * Copied with toMutableList so markFinished can edit entries without changing the caller's
     * list.
     */
    fun setReadList(readList: List<BenefitItem>) {
        this.readList = readList.toMutableList()
        requestModelBuild()
    }

    fun setDailyList(dailyList: List<BenefitItem>) {
        this.dailyList = dailyList.toMutableList()
        requestModelBuild()
    }

    fun setOnceList(onceList: List<BenefitItem>) {
        this.onceList = onceList.toMutableList()
        requestModelBuild()
    }

    /**
     * The title setters do not rebuild, so a new title shows only at the next build.
     */
    fun setDailyTitle(title: String) {
        dailyTitle = title
    }

    fun setAdvancedTitle(title: String) {
        advancedTitle = title
    }

    fun setReadingTitle(title: String) {
        readingTitle = title
    }

    fun setCheckIn(sign: WelfareSign) {
        this.sign = sign
        requestModelBuild()
    }

    /**
     * Uses mCurrentPosition from the last buildModels, so a build with a non-null sign must have
     * run first. The list is copied and sign replaced with a new object rather than edited in
     * place.
     */
    fun markCheckInWatchAd() {
        sign?.let {
            val welfareList = it.welfareList.toMutableList()
            val signItem = welfareList[mCurrentPosition] as WelfareSignItem
            welfareList[mCurrentPosition] = signItem.copy(watchedCheckInAd = true)
            sign = it.copy(welfareList = welfareList)
            requestModelBuild()
        }
    }

    /**
     * Clears the watched-ad flag on today's entry and recounts signed days. No status is changed
     * here, so the count only reflects statuses already present in sign.
     */
    fun markChecked() {
        sign?.let {
            val welfareList = it.welfareList.toMutableList()
            val signItem = welfareList[mCurrentPosition] as WelfareSignItem
            welfareList[mCurrentPosition] =
                signItem.copy(watchedCheckInAd = false)

            val newSign = it.copy(welfareList = welfareList)
            sign = newSign
            mCheckedDays = newSign.welfareList.count { item -> (item as WelfareSignItem).status == "signed" }
            requestModelBuild()
        }
    }

    fun setOnDailyListener(dailyListener: Function1<BenefitItem, Any?>) {
        this.dailyListener = dailyListener
    }

    fun setOnSignListener(signListener: MissionSignListener) {
        this.signListener = signListener
    }

    fun setOnToActiveCenterListener(toActiveCenterListener: Function0<Any?>) {
        this.toActiveCenterListener = toActiveCenterListener
    }

    /**
     * Adds models in a fixed order: check-in, ads, point walls, once, daily and reading groups,
     * and the closing row. Each section is skipped when its data is null or empty, except the
     * closing row, which is always added. The second argument to MissionDispatcher (0 to 5) and
     * MissionSupplier (0 to 1) differs for each section.
     */
    override fun buildModels() {
        sign?.let {
            // Recomputing this on every build keeps the mark methods pointed at today's entry
            // after a new sign arrives.
            mCurrentPosition = it.welfareList.indexOfFirst { item -> (item as WelfareSignItem).date == it.todayDate }
            MissionCheckInItemModel()
                .id(1)
                .sign(it)
                .todayPosition(mCurrentPosition)
                .checkInListener(MissionDispatcher(this, 0))
                .checkRuleListener(MissionSupplier(this, 0))
                .addTo(this)
        }

        adList?.let { adList ->
            if (adList.isNotEmpty()) {
                MissionAdsGroupItemModel()
                    .withMissionWatchId()
                    .adClickListener(MissionDispatcher(this, 1))
                    .list(adList)
                    .models(adList.mapIndexed { pos, it ->
                        MissionWatchAdItemModel()
                            .id("missionAdItem${it.id} ${pos}")
                            .ad(it)
                    }).addTo(this)
            }
        }

        if (pointWallList.isNotEmpty())
            pointWallList.forEachIndexed { index, it ->
                MissionPointWallItemModel()
                    .id("missionPointWallItem ${index}")
                    .realPos(index)
                    .pointWall(it)
                    .pointWallListener(MissionDispatcher(this, 2)).addTo(this)
            }

        // The !! is reached only after the null check; the same holds for the daily and reading
        // groups below.
        if (!onceList.isNullOrEmpty())
            MissionDailyGroupModel()
                .id("missionOnceGroup")
                .title(advancedTitle)
                .models(onceList!!.mapIndexed { position, item ->
                    MissionDailyItemModel()
                        .id("missionDaily${item.id} ${position}")
                        .daily(item)
                        .isFirstItem(position == 0)
                        .dailyListener(MissionDispatcher(this, 3))
                }).addTo(this)

        if (!dailyList.isNullOrEmpty())
            MissionDailyGroupModel()
                .id("missionDailyGroup")
                .title(dailyTitle)
                .models(dailyList!!.mapIndexed { position, item ->
                    MissionDailyItemModel()
                        .id("missionDaily${item.id} ${position}")
                        .daily(item)
                        .isFirstItem(position == 0)
                        .dailyListener(MissionDispatcher(this, 4))
                }).addTo(this)

        if (!readList.isNullOrEmpty())
            MissionDailyGroupModel()
                .id("missionReadGroup")
                .title(readingTitle)
                .models(readList!!.mapIndexed { position, item ->
                    MissionDailyItemModel()
                        .id("missionDaily${item.id} ${position}")
                        .daily(item)
                        .isFirstItem(position == 0)
                        .dailyListener(MissionDispatcher(this, 5))
                }).addTo(this)

        // Added unconditionally, so it is the last model even when every other section is absent.
        MissionToActiveCenterItemModel()
            .toActiveCenterListener(MissionSupplier(this, 1))
            .id("missionToActiveCenter")
            .addTo(this)
    }

    companion object {
        @JvmStatic
        fun bindWelfareSignItem(controller: MissionController, item: WelfareSignItem) =
            controller.signListener?.onSignListener(item)

        @JvmStatic
        fun onSignRuleClicked(controller: MissionController) = controller.signListener?.onRuleClicked()

        @JvmStatic
        fun bindAdItem(controller: MissionController, item: AdConfig) = controller.adClickedListener?.invoke(item)

        @JvmStatic
        fun bindPointWallItem(controller: MissionController, item: PointWall) = controller.pointWallListener?.invoke(item)

        @JvmStatic
        fun bindOnceItem(controller: MissionController, item: BenefitItem) = controller.dailyListener?.invoke(item)

        @JvmStatic
        fun bindDailyItem(controller: MissionController, item: BenefitItem) = controller.dailyListener?.invoke(item)

        @JvmStatic
        fun bindReadItem(controller: MissionController, item: BenefitItem) = controller.dailyListener?.invoke(item)

        @JvmStatic
        fun onToActiveCenterClicked(controller: MissionController) = controller.toActiveCenterListener?.invoke()
    }
}
