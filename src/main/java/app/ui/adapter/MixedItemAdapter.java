/*
 * RecyclerView adapter with two fixed modes chosen by viewType. Mode 0 shows ActOperationHolder
 * images in plain ImageViews; any other value shows BannerHolder covers and titles from an
 * inflated layout. A non-empty list reports Integer.MAX_VALUE items, and every position, id and
 * click is mapped back with modulo, so the list repeats endlessly. Clicks reach the listener field
 * through ItemClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.epoxy.models.BannerHolder;
import app.ui.CoverViewHolder;

import com.bumptech.glide.Glide;
import com.fentalix.app.R;
import com.fentalix.app.ui.library.ActOperationHolder;

import java.util.ArrayList;

public final class MixedItemAdapter extends RecyclerView.Adapter {
    public final int viewType;
    /**
     * Must be set before the adapter is queried; a null list throws on getItemCount.
     */
    public ArrayList items;
    /**
     * An OnItemSelectedListener in mode 0 and a HomeBannerItemHolder otherwise, since
     * ItemClickListener casts it to those types.
     */
    public Object listener;
    /**
     * A value of -1 picks the #FFEEEEEE fallback. Fields start at 0, not -1, so the fallback
     * applies only once -1 is assigned.
     */
    public int backgroundColor;
    public int tintColor;

    public MixedItemAdapter(int type) {
        viewType = type;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                // An empty list shows nothing; otherwise the count is endless, so scrolling never
                // reaches an end.
                return items.isEmpty() ? 0 : Integer.MAX_VALUE;
            default:
                return items.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
    }

    @Override
    public final long getItemId(int index) {
        switch (viewType) {
            case 0:
                ArrayList ops = items;
                // Ids come from the image URL's hash: with 3 items, positions 0 and 3 share an id.
                return ((ActOperationHolder) ops.get(index % ops.size())).getImageUrl().hashCode();
            default:
                ArrayList banners = items;
                return ((BannerHolder) banners.get(index % banners.size())).getBanner().getImageUrl().hashCode();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                ArrayList ops = items;
                // The empty check keeps the modulo from dividing by zero.
                if (!ops.isEmpty()) {
                    ActOperationHolder item = (ActOperationHolder)
                            ops.get(position % ops.size());
                    int bg = backgroundColor;
                    // bgColor goes to Glide's placeholder and tintColor to its error image.
                    int bgColor = bg == -1 ? Color.parseColor("#FFEEEEEE") : bg;
                    int tint = tintColor;
                    int tintColor = tint == -1 ? Color.parseColor("#FFEEEEEE") : tint;
                    Glide.with(imgHolder.itemView.getContext())
                            .load(item.getImageUrl())
                            .placeholder(bgColor)
                            .error(tintColor)
                            .into(imgHolder.cover);
                }
                break;
            default:
                CoverViewHolder coverHolder = (CoverViewHolder) holder;
                ArrayList banners = items;
                if (!banners.isEmpty()) {
                    BannerHolder item2 = (BannerHolder) banners.get(position % banners.size());
                    int bg2 = backgroundColor;
                    int bgColor2 = bg2 == -1 ? Color.parseColor("#FFEEEEEE") : bg2;
                    int tint2 = tintColor;
                    int tintColor2 = tint2 == -1 ? Color.parseColor("#FFEEEEEE") : tint2;
                    Glide.with(coverHolder.itemView.getContext())
                            .load(item2.getBanner().getImageUrl())
                            .placeholder(bgColor2)
                            .error(tintColor2)
                            .into(coverHolder.cover);
                    // The banner title is written into the icon view, which was found as
                    // banner_name.
                    coverHolder.icon.setText(item2.getBanner().getTitle());
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored; every row of one adapter uses the layout for its viewType.
        switch (viewType) {
            case 0:
                Context ctx = parent.getContext();
                ImageView imageView = new ImageView(ctx);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // -1 is MATCH_PARENT for both width and height.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                ImageViewHolder holder = new ImageViewHolder(imageView);
                holder.cover = imageView;
                holder.itemView.setOnClickListener(new ItemClickListener(this, holder, 0));
                return holder;
            default:
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_recommend_banner, parent, false);
                CoverViewHolder coverHolder = new CoverViewHolder(root);
                coverHolder.cover = root.findViewById(R.id.banner_cover);
                coverHolder.icon = root.findViewById(R.id.banner_name);
                // Type 1 reaches the banner branch of ItemClickListener.
                coverHolder.itemView.setOnClickListener(new ItemClickListener(this, coverHolder, 1));
                return coverHolder;
        }
    }
}
