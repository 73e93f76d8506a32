/*
 * Single-method source that hands out a RequestMetadata value from current().
 */
package app.network.request;

public interface MetadataProvider {
    RequestMetadata current();
}
