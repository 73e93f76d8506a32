/*
 * Loading ResourceState exposed as one shared instance; it carries no data.
 */
package resource;

import app.resource.ResourceState;

public final class LoadingState extends ResourceState {

    public static final LoadingState instance = new LoadingState();
}
