/*
 * Carries one popup action's settings as plain values: texts, an image, time bounds, a weight,
 * loop settings, two rectangles and a book list.
 */
package useraction

/**
 * Because this is a data class, equals compares the two FloatArray fields by reference, not by
 * their contents.
 */
data class UserActionPopActionDetail(
    val id: Int,
    val title: String,
    val desc: String,
    val action: String,
    val actionName: String,
    val startTime: Long,
    val endTime: Long,
    val updateTime: Long,
    val image: String,
    val popupWeight: Int,
    val isLoop: Int,
    val loopTime: Int,
    val showType: Int,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,
    val books: java.util.ArrayList<app.model.Book>,
    val popPosition: String,
    val actionCondition: String,
    val actionConditionNum: String,
    val eventId: String,
    val groupId: String
)
