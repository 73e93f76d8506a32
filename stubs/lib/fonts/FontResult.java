// Stand-in for androidx.core's font request result (package-private in FontRequestWorker): the loaded typeface, or the
// reason code when the request failed (0 is success).
package fonts;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface, int result) {
        this.typeface = typeface;
        this.result = result;
    }
}
