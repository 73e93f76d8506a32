// The model mappers of AppHelpers in the receiver form that the mapper classes (ModelMapper2) call, and the
// catalog chapter's mapping to the reader's ChapterDetail.
package android.support.v4.media.session

import app.model.ActOperationList
import app.model.BenefitItem
import app.model.BookReward
import app.model.SubscribeIds
import app.model.User
import com.elritix.data.ChapterDetailToResponse
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.BenefitsListModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.UserModel
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.DialogRecommend
import mapping.ActOperationMapper

/** A welfare task as the rewards page shows it. */
fun BenefitsListModel.B(): BenefitItem = BenefitItem(
    id, unit, rewardValue, statusCode, taskName, desc, icon, max, progress, progressUnit, actionName, action, adType,
    adId, url, deepLink, taskType, groupId, taskReuseNum, taskFinishNum, taskSeconds, urlOpenType
)

fun BookRewardModel.D(): BookReward = AppHelpers.toBookReward(this)

fun BookSubscriptionModel.E(): SubscribeIds = ActOperationMapper.toSubscribeIds(this)

fun ChapterDetailNewModel.H() = ChapterDetailToResponse(this)

fun UserModel.O(): User = AppHelpers.toUser(this)

/** A chapter as the reader keeps it, with its neighbours mapped the same way. */
fun ChapterDetailModel.R(): ChapterDetail = ActOperationMapper.toChapterDetail(this)

fun DialogRecommendModel.y(): DialogRecommend = AppHelpers.toDialogRecommend(this)!!

/** A page of operation banners: the banners in order and the total. */
fun ActOperationListModel.z(): ActOperationList = ActOperationList(ArrayList(list.map { AppHelpers.toActOperation(it) }), total)
