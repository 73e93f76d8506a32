/*
 * RecyclerView holder whose cover field MixedItemAdapter fills in after construction.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
