/*
 * Immutable value describing one rollout assignment: its rollout id, variant id, parameter key and
 * value, and template version. equals, hashCode and toString all use the same five fields, so
 * instances behave consistently as set members or map keys.
 */
package app.rollout;

import helpers.BundleBuilder;

public final class RolloutAssignment extends BaseRolloutAssignment {
    public final String parameterKey;
    public final String parameterValue;
    public final String rolloutId;
    public final String variantId;
    public final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The instanceof test accepts any BaseRolloutAssignment, then the object is cast to
        // RolloutAssignment. All five fields must match: the strings by equals and the version by
        // ==.
        if (obj instanceof BaseRolloutAssignment) {
            RolloutAssignment rolloutAssignment = (RolloutAssignment) ((BaseRolloutAssignment) obj);
            String otherRolloutId = rolloutAssignment.rolloutId;
            if (this.rolloutId.equals(otherRolloutId) && this.variantId.equals(rolloutAssignment.variantId) && this.parameterKey.equals(rolloutAssignment.parameterKey) && this.parameterValue.equals(rolloutAssignment.parameterValue) && this.templateVersion == rolloutAssignment.templateVersion) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.rolloutId.hashCode();
        int hashCode2 = this.variantId.hashCode();
        int hashCode3 = this.parameterKey.hashCode();
        int hashCode4 = this.parameterValue.hashCode();
        long version = this.templateVersion;
        // Each field's hash is mixed in with the multiplier 1000003. The long version is folded to
        // an int by XOR of its high and low 32 bits, so 4294967297 (2^32 + 1) folds to 0.
        return ((((hashCode ^ 1000003) * 1000003 ^ hashCode2) * 1000003 ^ hashCode3) * 1000003 ^ hashCode4) * 1000003 ^ ((int) (version ^ (version >>> 32)));
    }

    public final String toString() {
        String rolloutId = this.rolloutId;
        String variantId = this.variantId;
        String parameterKey = this.parameterKey;
        String parameterValue = this.parameterValue;
        long version = this.templateVersion;
        StringBuilder stringBuilder = new StringBuilder("RolloutAssignment{rolloutId=");
        stringBuilder.append(rolloutId);
        stringBuilder.append(", variantId=");
        stringBuilder.append(variantId);
        stringBuilder.append(", parameterKey=");
        stringBuilder.append(parameterKey);
        stringBuilder.append(", parameterValue=");
        stringBuilder.append(parameterValue);
        stringBuilder.append(", templateVersion=");
        // BundleBuilder.appendAndBuild adds the version and the closing brace and returns the
        // finished text.
        return BundleBuilder.appendAndBuild(stringBuilder, version, "}");
    }
}
