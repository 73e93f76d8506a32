package app.bookmodel

import app.model.PersonalizedTagDataL3

/** A tag group in the right list: its parent group's name, its leaves and whether it is expanded. */
data class TagLevel2Data(
    val parentName: String,
    val name: String,
    val children: List<PersonalizedTagDataL3>,
    val expandStatus: Boolean
) {
    val selectedCount: Int = children.count { it.status == 1 }
    val blockedCount: Int = children.count { it.status == 3 }
}
