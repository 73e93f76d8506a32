/*
 * RecyclerView holder whose constructor only passes the item view upward; cover and icon stay null
 * until assigned elsewhere.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import elritix.io.component.widget.IconTextView;

public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;
    public IconTextView icon;

    public CoverViewHolder(View itemView) {
        super(itemView);
    }
}
