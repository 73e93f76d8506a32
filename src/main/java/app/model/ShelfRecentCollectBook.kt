/*
 * Flattened book entry for a shelf list, keyed by id with section and user ids, carrying name,
 * tags, status, class and subclass names, a nullable cover Image, a Float score, tag label text
 * with its text and background colors, a VIP label, view count kept as a String, a trace id and
 * total chapters.
 */
package app.model

import com.elritix.domain.model.Image

data class ShelfRecentCollectBook(
    val id:Int,
    val sectionId:Int,
    val userId:Int,
    val name:String,
    val tags:String,
    val status:Int,
    val className:String,
    val subclassName:String,
    val cover:Image?,
    val score:Float, //评分
    val bookTag:String,
    val vipBookLabel:Int,
    val totalPv:String,
    val traceId:String,
    val bookTagTextColor:String, //bookTag 文字颜色
    val bookTagBgColor:String,  //book 矩形框颜色
    val bookChapters:Int//总章节数
){
    override fun toString(): String {
        return "ShelfRecentCollectBook(id=$id, sectionId=$sectionId, userId=$userId, name=$name, tags=$tags, status=$status, className=$className, subclassName=$subclassName, cover=$cover, score=$score, bookTag=$bookTag, vipBookLabel=$vipBookLabel, totalPv=$totalPv, traceId=$traceId, bookTagTextColor=$bookTagTextColor, bookTagBgColor=$bookTagBgColor, bookChapters=$bookChapters)"
    }
}
