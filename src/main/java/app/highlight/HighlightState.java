/*
 * Nine singleton HighlightState constants, all created in the static initializer. The class adds
 * no fields of its own, so the constants differ only by reference.
 */
package app.highlight;

public final class HighlightState extends Constraint {
    public static final HighlightState Hidden;
    public static final HighlightState Showing;
    public static final HighlightState Visible;
    public static final HighlightState Dismissing;
    public static final HighlightState Dismissed;
    public static final HighlightState Pending;
    public static final HighlightState Start;
    public static final HighlightState End;
    public static final HighlightState Idle;

    static {
        // Hidden is assigned through a local first, with the same effect as direct assignment.
        HighlightState state = new HighlightState();
        Hidden = state;
        Showing = new HighlightState();
        Visible = new HighlightState();
        Dismissing = new HighlightState();
        Dismissed = new HighlightState();
        Pending = new HighlightState();
        Start = new HighlightState();
        End = new HighlightState();
        Idle = new HighlightState();
    }
}
