/*
 * Top tier of a three-level tag tree: each L1 holds L2 groups, and each group holds L3 tags that
 * carry an integer status.
 */
package app.model

data class PersonalizedTagDataL1(
    val name: String,
    val children: List<PersonalizedTagDataL2>
) {
    /**
     * Each read rescans the children and stops at the first match, so an empty children list gives
     * false.
     */
    val hasSelected: Boolean
        get() {
            for (personalizedTagDataL2 in children) {
                if (personalizedTagDataL2.type1Count != 0) {
                    return true
                }
            }
            return false
        }

    val hasDislike: Boolean
        get() {
            for (l2 in children) {
                if (l2.type3Count != 0) {
                    return true
                }
            }
            return false
        }
}
