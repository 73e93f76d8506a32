/*
 * Counts of status-1 and status-3 leaf tags are computed once, when the group is built.
 */
package app.model

data class PersonalizedTagDataL2(
    val name: String,
    val children: List<PersonalizedTagDataL3>
) {
    val type1Count:Int = children.count { it.status == 1 }
    val type3Count:Int = children.count { it.status == 3 }
}
