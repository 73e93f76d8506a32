/*
 * Holds integer attribute resource identifiers for the coordinator layout, such as anchor,
 * behavior, keylines and inset edges. Code refers to them by name.
 */
package coordinator;

public abstract class CoordinatorLayoutAttrs {
    public static final int layout_anchor = 2130969438;
    public static final int layout_anchorGravity = 2130969439;
    public static final int layout_behavior = 2130969440;
    public static final int coordinatorLayoutStyle = 2130969019;
    public static final int layout_dodgeInsetEdges = 2130969489;
    public static final int layout_insetEdge = 2130969502;
    public static final int layout_keyline = 2130969503;
    public static final int keylines = 2130969422;
    public static final int statusBarBackground = 2130969986;
}
