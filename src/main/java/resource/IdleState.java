/*
 * Idle ResourceState exposed as one shared instance; it adds no members.
 */
package resource;

import app.resource.ResourceState;

public final class IdleState extends ResourceState {

    public static final IdleState instance = new IdleState();
}
