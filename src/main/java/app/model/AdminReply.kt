/*
 * Carries an admin reply's content, id and attached image list.
 */
package app.model

class AdminReply(admName: String, val admContent: String, admCtime: String, val admId: Long,val replyImages: List<String>)
