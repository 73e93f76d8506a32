// Not a stand-in: hands the app's Data Matrix encoder steps (android.support.v4.media.session.AppHelpers) on to the served
// zxing core's package-private HighLevelEncoder helpers (same package, same class loader).
package com.google.zxing.datamatrix.encoder;

public final class EncoderAccess {
    private EncoderAccess() {
    }

    public static boolean isDigit(char ch) {
        return HighLevelEncoder.isDigit(ch);
    }

    public static boolean isExtendedASCII(char ch) {
        return HighLevelEncoder.isExtendedASCII(ch);
    }

    public static void illegalCharacter(char c) {
        HighLevelEncoder.illegalCharacter(c);
    }

    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        return HighLevelEncoder.lookAheadTest(msg, startpos, currentMode);
    }
}
