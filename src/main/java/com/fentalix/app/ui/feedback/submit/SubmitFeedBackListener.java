/*
 * Handles the feedback form's image list and label list for a SubmitFeedBackFragment. Picked
 * images and removals keep the image list at four entries at most, with the add entry kept at the
 * end while there is room. Each image change ends with updateImageCount, and a label tap sets the
 * feed type.
 */
package com.fentalix.app.ui.feedback.submit;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentalix.app.R;

import androidx.activity.result.ActivityResultCallback;

public final class SubmitFeedBackListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ActivityResultCallback<Uri> {
    public final SubmitFeedBackFragment fragment;

    public SubmitFeedBackListener(SubmitFeedBackFragment submitFeedBackFragment) {
        this.fragment = submitFeedBackFragment;
    }

    @Override
    public void onActivityResult(Uri obj) {
        Uri uri = (Uri) obj;
        // A null uri is ignored. With the add entry present and four items, the last item is
        // removed and the image appended: 3 images plus add become 4 images. Otherwise the image
        // goes before the last item: 1 image plus add becomes 2 images plus add.
        if (uri != null) {
            SubmitFeedBackFragment submitFeedBackFragment = this.fragment;
            if (submitFeedBackFragment.getImgAdapter().getData().contains(submitFeedBackFragment.getImgAdapter().getAddEntity()) && submitFeedBackFragment.getImgAdapter().getItemCount() >= 4) {
                submitFeedBackFragment.getImgAdapter().remove(submitFeedBackFragment.getImgAdapter().getItemCount() - 1);
                submitFeedBackFragment.getImgAdapter().addData(new SubmitImageItem(uri));
            } else {
                submitFeedBackFragment.getImgAdapter().addData(submitFeedBackFragment.getImgAdapter().getItemCount() - 1, new SubmitImageItem(uri));
            }
            submitFeedBackFragment.updateImageCount();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        // Only the remove button is handled; other child views and a null view do nothing.
        if (num != null) {
            int intValue = num.intValue();
            int removeId = R.id.item_feed_back_img_remove;
            SubmitFeedBackFragment submitFeedBackFragment = this.fragment;
            if (intValue == removeId) {
                submitFeedBackFragment.getImgAdapter().remove(position);
                // After a removal leaves fewer than four items, the add entry is appended if it is
                // missing: 4 images minus one gives 3 images plus add.
                if (submitFeedBackFragment.getImgAdapter().getItemCount() < 4 && !submitFeedBackFragment.getImgAdapter().getData().contains(submitFeedBackFragment.getImgAdapter().getAddEntity())) {
                    submitFeedBackFragment.getImgAdapter().addData(submitFeedBackFragment.getImgAdapter().getAddEntity());
                }
                submitFeedBackFragment.updateImageCount();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SubmitFeedBackFragment submitFeedBackFragment = this.fragment;
        SubmitFeedBackLableAdapter labelAdapter = submitFeedBackFragment.getLabelAdapter();
        labelAdapter.setSelectedPosition(position);
        labelAdapter.notifyDataSetChanged();
        // Feed types are one-based, so the first label gives type 1; notifyDataSetChanged rebinds
        // every label so the old selection is redrawn.
        submitFeedBackFragment.setFeedType(position + 1);
    }
}
