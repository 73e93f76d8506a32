/*
 * Builds alert dialogs with material styling. The context passed to the superclass is wrapped in a
 * theme overlay for the alert dialog style, plus an extra theme when THEME_ATTR resolves. The
 * constructor prepares a ShapeDrawable filled from backgroundTint and the margins to keep around
 * it. a() lets the superclass create the dialog, then sets that drawable, inset by those margins,
 * as the window background. It also attaches OutsideTouchListener, so taps in the margin act like
 * taps outside the dialog.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.l_2;

import com.facebook.appevents.cloudbridge.ModelMapperHelpers;

import app.tls.TextLayouts;

import materialres.Style;
import materialres.Styleable;

import overlay.ThemeOverlay;

import shape.ShapeDrawable;

import theming.ThemedContextWrapper;

public final class MaterialAlertDialogBuilder extends l_2 {
    public static final int DEFAULT_STYLE_ATTR;
    public static final int DEFAULT_STYLE_RES;
    public static final int THEME_ATTR;
    public final ShapeDrawable backgroundDrawable;
    public final Rect insets;

    static {
        DEFAULT_STYLE_ATTR = compatres.Attr.alertDialogStyle;
        DEFAULT_STYLE_RES = Style.MaterialAlertDialog_MaterialComponents;
        THEME_ATTR = materialres.Attr.materialAlertDialogTheme;
    }

    private static Context wrapContext(Context context) {
        TypedValue value = TextLayouts.resolveAttribute(context, THEME_ATTR);
        // A missing attribute gives 0, which skips the extra theme wrapper below.
        int themeResId = value == null ? 0 : value.data;
        Context wrapped = ThemeOverlay.wrap(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
        if (themeResId != 0) {
            return new ThemedContextWrapper(wrapped, themeResId);
        }
        return wrapped;
    }

    /**
     * Repeats the lookup so the superclass receives the same theme id, or 0 when THEME_ATTR is
     * unset.
     */
    private static int resolveThemeResId(Context context) {
        TypedValue value = TextLayouts.resolveAttribute(context, THEME_ATTR);
        if (value == null) {
            return 0;
        }
        return value.data;
    }

    public MaterialAlertDialogBuilder(Context context) {
        super(wrapContext(context), resolveThemeResId(context));
        Context dialogContext = this.a.a;
        Resources.Theme theme = dialogContext.getTheme();
        this.insets = android.support.v4.media.session.AppHelpers.n(dialogContext, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
        int colorSurface = materialres.Attr.colorSurface;
        // colorSurface is looked up as a required attribute and serves only as the fallback when
        // backgroundTint is absent, so a style without backgroundTint fills the dialog with the
        // surface color.
        int color = ModelMapperHelpers.r(dialogContext, TextLayouts.resolveRequired(dialogContext, MaterialAlertDialogBuilder.class.getCanonicalName(), colorSurface));
        TypedArray obtainStyledAttributes = dialogContext.obtainStyledAttributes(null, Styleable.MaterialAlertDialog, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
        int color2 = obtainStyledAttributes.getColor(Styleable.MaterialAlertDialog_backgroundTint, color);
        // The TypedArray must be recycled once read; the color has already been copied out.
        obtainStyledAttributes.recycle();
        ShapeDrawable drawable = new ShapeDrawable(dialogContext, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
        drawable.initElevationOverlay(dialogContext);
        drawable.setFillColor(ColorStateList.valueOf(color2));
        // From API 28, a corner size taken from the theme replaces the drawable's default corners.
        // This happens only when the attribute resolves to the type checked below and its
        // dimension is not negative.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue2 = new TypedValue();
            theme.resolveAttribute(16844145, typedValue2, true);
            if (typedValue2.type == 5) {
                float dimension = typedValue2.getDimension(this.a.a.getResources().getDisplayMetrics());
                if (dimension >= 0.0f) {
                    drawable.setShapeAppearanceModel(drawable.state.shapeModel.withCornerSize(dimension));
                }
            }
        }
        this.backgroundDrawable = drawable;
    }

    @Override
    public final AlertDialog a() {
        AlertDialog dialog = super.a();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        ShapeDrawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            // Copying the decor view's elevation keeps the drawable's elevation overlay in step
            // with the window.
            drawable.setElevation(decorView.getElevation());
        }
        Rect rect = this.insets;
        // The inset margins leave space around the drawn background; OutsideTouchListener uses the
        // same left and top values to locate the visible area.
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, this.insets));
        return dialog;
    }

    public final void setTitle(String str) {
        // Goes straight to the superclass b, because this class's own override of b throws.
        super.b(str, null);
    }

    // Direct calls are not supported on this builder.
    @Override
    public final l_2 b(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }
}
