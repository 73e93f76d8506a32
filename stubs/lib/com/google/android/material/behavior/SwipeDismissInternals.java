// Reaches SwipeDismissBehavior's swipe direction, which the served material 1.11 keeps package-private: what the behavior's own
// dismiss command reads.
package com.google.android.material.behavior;

public final class SwipeDismissInternals {
    private SwipeDismissInternals() {}

    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
