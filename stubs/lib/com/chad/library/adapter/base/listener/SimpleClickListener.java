// Stand-in for BaseRecyclerViewAdapterHelper 2.x's touch listeners (com.chad.library): added to a RecyclerView with
// addOnItemTouchListener, it finds the row under a tap or long press and reports it with the adapter and the position;
// a tap on a child view that the row registered with addOnClickListener is a child click.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * The library also declares onItemChildLongClick; here a long press on a registered child view
     * goes to onItemLongClick as a long press on the row.
     */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    report(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    report(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void report(MotionEvent event, boolean longPress) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Unlike the library, which skips its header, footer, empty and load-more rows, this stub
        // reports any row, the empty view's included.
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        position -= adapter.getHeaderLayoutCount();
        if (longPress) {
            onItemLongClick(adapter, child, position);
            return;
        }
        if (holder instanceof BaseViewHolder) {
            for (View view : ((BaseViewHolder) holder).getChildClickViews()) {
                Rect rect = new Rect();
                if (view.isShown() && view.getGlobalVisibleRect(rect)
                        && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    onItemChildClick(adapter, view, position);
                    return;
                }
            }
        }
        onItemClick(adapter, child, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
