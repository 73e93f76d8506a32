package app.bookdetail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopViewPagerItem;

/**
 * Routes an adapter item click to selectPage on the held item, passing the adapter position
 * unchanged; as the pager's page transformer it hands each page to the item's transformPage.
 */
public final class TopViewPagerClickListener implements BaseQuickAdapter.OnItemClickListener,
    androidx.viewpager2.widget.ViewPager2.PageTransformer {
    public TopViewPagerClickListener(DetailTopViewPagerItem detailTopViewPagerItem) {
        this.item=detailTopViewPagerItem;
    }

    public final DetailTopViewPagerItem item;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DetailTopViewPagerItem.selectPage(item,position);
    }

    @Override
    public void transformPage(View page, float position) {
        DetailTopViewPagerItem.transformPage(item, page, position);
    }
}
