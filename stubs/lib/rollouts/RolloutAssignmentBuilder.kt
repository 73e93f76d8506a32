// Stand-in for Firebase Remote Config's rollout assignment builder (no registry serves Remote Config): the fields of one rollout
// assignment; setFlags marks the template version as set, and build() refuses an assignment without it.
package rollouts

class RolloutAssignmentBuilder {
    @JvmField var rolloutId: String? = null
    @JvmField var variantId: String? = null
    @JvmField var parameterKey: String? = null
    @JvmField var parameterValue: String? = null
    @JvmField var templateVersion: Long = 0L
    @JvmField var setFlags: Byte = 0

    class Assignment(
        val rolloutId: String,
        val variantId: String,
        val parameterKey: String,
        val parameterValue: String,
        val templateVersion: Long
    )

    fun build(): Assignment {
        val id = rolloutId
        val variant = variantId
        val key = parameterKey
        val value = parameterValue
        if (setFlags.toInt() != 1 || id == null || variant == null || key == null || value == null) {
            throw IllegalStateException("Missing required properties of the rollout assignment")
        }
        return Assignment(id, variant, key, value, templateVersion)
    }
}
