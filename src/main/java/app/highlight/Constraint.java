package app.highlight;

/**
 * A step of a highlight guide. HighlightState's constants are its instances, and HighlightController keeps its
 * steps as a list of them.
 */
public abstract class Constraint {
}
