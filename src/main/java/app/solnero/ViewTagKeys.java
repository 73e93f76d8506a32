/*
 * Holds two integer constants that other code refers to by name.
 */
package app.solnero;

public abstract class ViewTagKeys {
    public static final int is_pooling_container_tag = 2131362753;
    public static final int pooling_container_listener_holder_tag = 2131363211;
}
