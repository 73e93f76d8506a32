/*
 * Declares a final class whose body is empty.
 */
package app.brirevel;

public final class EmptyHolder {
}
