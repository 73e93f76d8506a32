// Stand-in for AnyLayer (per.goweii.anylayer), which no registry serves: the layers' show and hide animations.
package per.goweii.anylayer;

public final class DialogLayer {
    private DialogLayer() {}

    public enum AnimStyle { ALPHA }
}
