/*
 * Declares the Play services Feature app_set_id at version 1, also listed alone in FEATURES.
 */
package app.velvotor;

import com.google.android.gms.common.Feature;

public abstract class VelvoTorFeatures {
    public static final Feature APP_SET_ID_FEATURE = new Feature("app_set_id", 1L);
    public static final Feature[] FEATURES = new Feature[]{APP_SET_ID_FEATURE};
}
