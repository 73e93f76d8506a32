/*
 * Wraps one HomeBannerItem, fixed at construction, in an object usable wherever MarkerInterface or
 * IndicatorPositionChangedListener is expected.
 */
package app.epoxy.models;

import app.ui.attrs.IndicatorPositionChangedListener;
import app.ui.MarkerInterface;
import com.fentalix.app.ui.home.epoxy_models.HomeBannerItem;

public final class HomeBannerItemHolder implements MarkerInterface, IndicatorPositionChangedListener {

    public HomeBannerItemHolder(HomeBannerItem item) {
        this.item = item;
    }

    public final HomeBannerItem item;

}
