/*
 * Empty ResourceState with one shared instance; it holds no data.
 */
package resource;

import app.resource.ResourceState;

public final class EmptyState extends ResourceState {

    public static final EmptyState instance = new EmptyState();
}
