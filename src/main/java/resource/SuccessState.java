/*
 * Success ResourceState with one shared instance; it adds no fields.
 */
package resource;

import app.resource.ResourceState;

public final class SuccessState extends ResourceState {

    public static final SuccessState instance = new SuccessState();
}
