/*
 * Click handler for MixedItemAdapter rows. Type 0 passes the tapped operation's act to an
 * OnItemSelectedListener. Any other type hands the tapped banner and its position to the banner
 * item's callback. Positions are reduced modulo the item count because the adapter reports an
 * endless count, and analytics tracking runs after every click.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epoxy.models.BannerHolder;
import app.epoxy.models.HomeBannerItemHolder;
import app.model.Banner;
import app.ui.MarkerInterface;

import com.fentalix.app.ui.home.epoxy_models.HomeBannerItem;
import com.fentalix.app.ui.library.ActOperationHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                MixedItemAdapter adapter = (MixedItemAdapter) this.adapter;
                ArrayList items = adapter.items;
                // Skips when no listener is set or the holder is no longer bound to an adapter
                // position.
                if (adapter.listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Maps the endless position back into the list: position 7 with 3 items gives
                    // index 1.
                    int index = holder.getAdapterPosition() % items.size();
                    ActOperationHolder item = (ActOperationHolder) items.get(index);
                    OnItemSelectedListener listener = (OnItemSelectedListener) adapter.listener;
                    if (item.type == 0) {
                        listener.onItemChosen(item.act);
                    } else {
                        listener.onItemChosen(item.act);
                    }
                }
                // Tracking runs whether or not a listener handled the click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }

            default: {
                MixedItemAdapter adapter2 = (MixedItemAdapter) this.adapter;
                ArrayList items2 = adapter2.items;
                if (adapter2.listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int index = holder.getAdapterPosition() % items2.size();
                    BannerHolder item = (BannerHolder) items2.get(index);
                    MarkerInterface listener2 = (MarkerInterface) adapter2.listener;
                    Banner banner = item.getBanner();
                    // The listener must be a HomeBannerItemHolder; its item supplies the banner
                    // list and the callback.
                    HomeBannerItem homeItem = ((HomeBannerItemHolder) listener2).item;
                    int defaultValue = HomeBannerItem.defaultValue;
                    // A null banner or a missing callback means nothing is invoked.
                    if (banner != null) {
                        // The index is reduced again by the item's own banner count, with 0 for an
                        // empty list: index 4 with 3 banners gives 1.
                        int position = homeItem.getBanners().isEmpty() ? 0 : index % homeItem.getBanners().size();
                        Function2 callback = homeItem.getListener();
                        if (callback != null) {
                            callback.invoke(
                                    Integer.valueOf(position), banner);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
        }
    }
}
