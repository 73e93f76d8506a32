// Stand-in for AnyLayer (per.goweii.anylayer), which no registry serves: how a popup lines up with its target.
package per.goweii.anylayer;

public final class Align {
    private Align() {}

    public enum Direction { VERTICAL }

    public enum Horizontal { CENTER }

    public enum Vertical { ABOVE, BELOW }
}
