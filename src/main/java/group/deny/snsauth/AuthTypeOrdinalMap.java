/*
 * Built once at class load. Case numbers 1 to 4 follow the switch order, not the declaration
 * order, so LINE gets 2 and FACEBOOK gets 3.
 */
package group.deny.snsauth;

// Maps each AuthType ordinal to its case index in switches over AuthType.
public abstract class AuthTypeOrdinalMap {
    public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

    static {
        // Sized from values(), so any constant not assigned below keeps 0, which matches no case.
        int[] mapping = new int[AuthType.values().length];
        $SwitchMap$group$deny$snsauth$AuthType = mapping;
        try {
            mapping[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.AUTH_TYPE_LINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.AUTH_TYPE_TWITTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
