/*
 * Holds the style resource identifier for the coordinator layout widget.
 */
package coordinator;

public abstract class CoordinatorLayoutStyles {
    public static final int Widget_Support_CoordinatorLayout = 2132018752;
}
