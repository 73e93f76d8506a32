package app.sns.login;

import group.deny.snsauth.AuthType;

public abstract class AuthTypeSwitchMap {
  public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

  static {
    int[] mapping = new int[AuthType.values().length];
    // A constant absent from the runtime AuthType throws NoSuchFieldError and is skipped, which
    // leaves its slot at 0.
    try {
      mapping[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AuthType.AUTH_TYPE_LINE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AuthType.AUTH_TYPE_TWITTER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$group$deny$snsauth$AuthType = mapping;
  }
}
