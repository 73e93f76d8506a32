/*
 * Immutable value holding a request's header and query-parameter maps; equals, hashCode and
 * toString are all derived from those two maps.
 */
package app.network.request;

import java.util.Map;

public final class RequestMetadata {
    /**
     * Typed Object, though the constructor only accepts a Map; equals and hashCode still dispatch
     * to the map's own implementations.
     */
    public final Object headers;
    public final Map queryParameters;

    public RequestMetadata(Map headers, Map queryParameters) {
        this.headers = headers;
        this.queryParameters = queryParameters;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestMetadata)) return false;
        RequestMetadata that = (RequestMetadata) other;
        // Both maps must be non-null, because equals and hashCode call methods on them without
        // checks.
        return this.headers.equals(that.headers) && this.queryParameters.equals(that.queryParameters);
    }

    @Override
    public int hashCode() {
        return this.headers.hashCode() * 31 + this.queryParameters.hashCode();
    }

    @Override
    public String toString() {
        return "RequestMetadata(headers=" + this.headers + ", queryParameters=" + this.queryParameters + ')';
    }
}
