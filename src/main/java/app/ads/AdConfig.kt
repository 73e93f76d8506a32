/*
 * Holds one ad placement's settings in read-only properties and gives them value semantics by
 * hand. equals compares all 25 properties, hashCode folds each one into a chain of multiplications
 * by 31, and toString lists them. The class is not a data class, so the companion's
 * copyStateAndTimer derives a changed instance: it swaps in a new state and timer and passes every
 * other property through. type and bookId have no backing property and appear only as constant
 * zero slots in hashCode and toString.
 */
package app.ads

/**
 * There is no generated copy or componentN. showBookNum and dedicatedPremium default to 0, but
 * advertisType and the later parameters have no defaults, so a caller must use named arguments to
 * leave those two out.
 */
class AdConfig
    constructor(
        val id: String,
        val platform: String,
        val page: String,
        val pageTitle: String,
        val desc: String,
        val reward: Int,
        val showNum: Int,
        val interval: Int,
        val lastShowTime: Long,
        val totalNum: Int,
        val versionId: Int,
        val pageId: Int,
        val state: Int,
        val timer: Long,
        val showBookNum: Int = 0,
        val dedicatedPremium: Int = 0,
        val advertisType: Int,
        val nextAdIntervalTime: Int,
        val loopUnit: String,
        val loopNum: Int,
        val timeReward: Int,
        val ids: List<String>,
        val ruleId: Int,
        val loadRule: Int,
        val mixAdIdList: List<MixAdConfig>,
    ) {
        // Two configs are equal only if every property matches. Lists compare element by element,
        // so mixAdIdList equality rests on MixAdConfig's generated equals over page, platform and
        // adId.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdConfig) return false
            return id == other.id && platform == other.platform && page == other.page &&
                pageTitle == other.pageTitle && desc == other.desc && reward == other.reward &&
                showNum == other.showNum && interval == other.interval && lastShowTime == other.lastShowTime &&
                totalNum == other.totalNum && versionId == other.versionId && pageId == other.pageId &&
                state == other.state && timer == other.timer && showBookNum == other.showBookNum &&
                dedicatedPremium == other.dedicatedPremium && advertisType == other.advertisType &&
                nextAdIntervalTime == other.nextAdIntervalTime && loopUnit == other.loopUnit &&
                loopNum == other.loopNum && timeReward == other.timeReward && ids == other.ids &&
                ruleId == other.ruleId && loadRule == other.loadRule && mixAdIdList == other.mixAdIdList
        }

        // Starts from id's hash, then for each property in constructor order multiplies by 31 and
        // adds that property's hash. Int overflow wraps silently. Every property that equals
        // compares is folded in, so equal configs always hash equally.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + platform.hashCode()
            result = 31 * result + page.hashCode()
            result = 31 * result + pageTitle.hashCode()
            result = 31 * result + desc.hashCode()
            result = 31 * result + reward
            result = 31 * result + showNum
            result = 31 * result + interval
            // Long.hashCode xors the high and low 32 bits together, so a lastShowTime of 1L shl 32
            // hashes to 1, the same as 1L.
            result = 31 * result + lastShowTime.hashCode()
            result = 31 * result + totalNum
            result = 31 * result + versionId
            result = 31 * result + pageId
            result = 31 * result + state
            result = 31 * result + timer.hashCode()
            // A multiply with nothing added still shifts every earlier term. Removing this line
            // would change every resulting hash.
            result = 31 * result // type, always 0
            result = 31 * result + showBookNum
            result = 31 * result // bookId, always 0
            result = 31 * result + dedicatedPremium
            result = 31 * result + advertisType
            result = 31 * result + nextAdIntervalTime
            result = 31 * result + loopUnit.hashCode()
            result = 31 * result + loopNum
            result = 31 * result + timeReward
            // The List hash depends on element order, so the same ids in a different order give a
            // different hash.
            result = 31 * result + ids.hashCode()
            result = 31 * result + ruleId
            result = 31 * result + loadRule.hashCode()
            result = 31 * result + mixAdIdList.hashCode()
            return result
        }

        // Nested lists use their own toString, so each MixAdConfig entry also prints its fixed
        // adType, poolLevel and weight.
        override fun toString(): String =
            "AdConfig(id=$id, platform=$platform, page=$page, pageTitle=$pageTitle, desc=$desc, " +
                "reward=$reward, showNum=$showNum, interval=$interval, lastShowTime=$lastShowTime, " +
                "totalNum=$totalNum, versionId=$versionId, pageId=$pageId, state=$state, timer=$timer, " +
                "type=0, showBookNum=$showBookNum, bookId=0, dedicatedPremium=$dedicatedPremium, " +
                "advertisType=$advertisType, nextAdIntervalTime=$nextAdIntervalTime, loopUnit=$loopUnit, " +
                "loopNum=$loopNum, timeReward=$timeReward, ids=$ids, ruleId=$ruleId, loadRule=$loadRule, " +
                "mixAdIdList=$mixAdIdList)"

        companion object {
            @JvmStatic
            fun copyStateAndTimer(
                config: AdConfig,
                state: Int,
                timer: Long,
            ) = AdConfig(
                id = config.id,
                platform = config.platform,
                page = config.page,
                pageTitle = config.pageTitle,
                desc = config.desc,
                reward = config.reward,
                showNum = config.showNum,
                interval = config.interval,
                lastShowTime = config.lastShowTime,
                totalNum = config.totalNum,
                versionId = config.versionId,
                pageId = config.pageId,
                state = state,
                timer = timer,
                showBookNum = config.showBookNum,
                dedicatedPremium = config.dedicatedPremium,
                advertisType = config.advertisType,
                nextAdIntervalTime = config.nextAdIntervalTime,
                loopUnit = config.loopUnit,
                loopNum = config.loopNum,
                timeReward = config.timeReward,
                ids = config.ids,
                ruleId = config.ruleId,
                loadRule = config.loadRule,
                mixAdIdList = config.mixAdIdList,
            )
        }
    }
