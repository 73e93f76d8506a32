package app.bookmodel

/** The tag dialog's content: show type, include and block limits, left groups and right groups. */
data class PersonalizedTagData(
    val showType: Int,
    val includeLimit: Int,
    val blockLimit: Int,
    val list: List<TagLevel1Data>,
    val level2List: List<TagLevel2Data>
)
