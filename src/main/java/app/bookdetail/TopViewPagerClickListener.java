package app.bookdetail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopViewPagerItem;

/**
 * Routes an adapter item click to selectPage on the held item, passing the adapter position
 * unchanged.
 */
public final class TopViewPagerClickListener implements BaseQuickAdapter.OnItemClickListener,
    androidx.viewpager2.widget.k_2 {
    public TopViewPagerClickListener(DetailTopViewPagerItem detailTopViewPagerItem) {
        this.item=detailTopViewPagerItem;
    }

    public final DetailTopViewPagerItem item;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DetailTopViewPagerItem.selectPage(item,position);
    }
}
