// Reaches SolverVariable's goal strengths, which the served constraintlayout-core keeps package-private: what the
// priority goal row's own description prints.
package androidx.constraintlayout.core;

public final class SolverVariableAccess {
    private SolverVariableAccess() {}

    public static float[] goalStrengthVector(SolverVariable variable) {
        return variable.goalStrengthVector;
    }
}
