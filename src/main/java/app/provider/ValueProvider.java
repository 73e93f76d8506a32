/*
 * Supplies one untyped value on demand through a no-argument method.
 */
package app.provider;

public interface ValueProvider {

    Object value();
}
