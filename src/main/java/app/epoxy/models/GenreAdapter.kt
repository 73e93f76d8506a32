/*
 * Binds genre rows: each row gets a tinted background from a color array, a Glide-loaded cover
 * with placeholder and error images, and the genre name.
 */
package app.epoxy.models

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import app.model.StoreCategory2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class GenreAdapter(layoutResId: Int) : BaseQuickAdapter<StoreCategory2, BaseViewHolder>(layoutResId) {

    public override fun convert(helper: BaseViewHolder, genre: StoreCategory2) {

        val colorList = mContext.resources.getIntArray(R.array.color_genre)

        // The color cycles every four rows, so position 5 uses colorList[1]; the array needs at
        // least four entries.
        helper.getView<View>(R.id.bg_genre_item).backgroundTintList =
            ColorStateList.valueOf(colorList[helper.layoutPosition % 4])

        Glide.with(mContext)
            .load(genre.cover)
            .placeholder(R.drawable.place_holder_cover) //占位图
            .error(R.drawable.default_cover)
            .into(helper.getView<ImageView>(R.id.genre_img))
        helper.setText(R.id.genre_title, genre.name)
    }
}
