/*
 * Reads one argument of a CommonTwoDialog on demand, and the kind passed in chooses which one.
 * Kinds 0 to 3 return the title, content, left text and right text as Strings, and kind 4 and any
 * other value return Integers for the left button style and text colour. Every kind returns null
 * when the dialog has no arguments bundle.
 */
package com.fentalix.app.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import com.fentalix.app.R;

import kotlin.jvm.functions.Function0;

public final class DialogArgumentSupplier implements Function0 {

    public final int kind;

    public final CommonTwoDialog dialog;

    public DialogArgumentSupplier(CommonTwoDialog commonTwoDialog, int kind) {
        this.kind = kind;
        this.dialog = commonTwoDialog;
    }
    @Override 
    public final Object invoke() {
        // Any kind other than 0 to 4, negative values included, falls into the default branch and
        // reads left_text_color.
        switch (this.kind) {
            case 0: {
                Fragment fragment = this.dialog;
                BaseBundle baseBundle = fragment.getArguments();
                String str = null;
                // The string-resource default is looked up only when the dialog is attached to a
                // Context. Otherwise the default stays null, and a missing key then gives null.
                if (baseBundle != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            str = resources.getString(R.string.tips);
                        }
                    }
                    // getString(key, default) returns the default when the key is absent or mapped
                    // to null. For example, a bundle without dialog_title yields the R.string.tips
                    // text.
                    str = baseBundle.getString("dialog_title", str);
                }
                return str;
            }
            case 1: {
                BaseBundle baseBundle = this.dialog.getArguments();
                // Content falls back to an empty string, not to a resource, so an existing bundle
                // never yields null here.
                return baseBundle != null ? baseBundle.getString("dialog_content", "") : null;
            }
            case 2: {
                Fragment fragment = this.dialog;
                BaseBundle baseBundle = fragment.getArguments();
                String str = null;
                if (baseBundle != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            str = resources.getString(R.string.cancel_cap);
                        }
                    }
                    str = baseBundle.getString("left_content", str);
                }
                return str;
            }
            case 3: {
                Fragment fragment = this.dialog;
                BaseBundle baseBundle = fragment.getArguments();
                String str = null;
                if (baseBundle != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            str = resources.getString(R.string.confirm_cap);
                        }
                    }
                    str = baseBundle.getString("right_content", str);
                }
                return str;
            }
            case 4: {
                BaseBundle baseBundle = this.dialog.getArguments();
                // A missing left_btn_style gives the bg_stroke_605c64_20 drawable id.
                return baseBundle != null ? Integer.valueOf(baseBundle.getInt("left_btn_style", R.drawable.bg_stroke_605c64_20)) : null;
            }
            default: {
                BaseBundle baseBundle = this.dialog.getArguments();
                // A missing left_text_color gives 0.
                return baseBundle != null ? Integer.valueOf(baseBundle.getInt("left_text_color", 0)) : null;
            }
        }
    }
}
