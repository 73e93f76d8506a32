/*
 * Empty abstract class that declares no members or behavior for its subclasses.
 */
package app.model;

public abstract class PlaceholderBase {
}
