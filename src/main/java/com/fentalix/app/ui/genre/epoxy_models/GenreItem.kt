/*
 * A genre cell view whose bind paints its background from a colour array, loads the cover and
 * shows the name. Clicks are reported with the bound genre. genre must be set before bind, and the
 * binding inflates into this view on first use.
 */
package com.fentalix.app.ui.genre.epoxy_models

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.model.GenreInfo
import app.binding.GenreItemBinding

class GenreItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {
    var listener: ((GenreInfo) -> Unit)? = null
    lateinit var genre: GenreInfo
    var realPos = DEFAULT_VALUE

    private val binding: GenreItemBinding by lazy {
        GenreItemBinding.inflate(LayoutInflater.from(context), this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun bind() {
        val colorArray = context.resources.getIntArray(R.array.color_genre)
        // Colours cycle every four positions, so realPos 5 uses colorArray[1]; the array needs at
        // least four entries.
        binding.bgGenreItem.setBackgroundTintList(ColorStateList.valueOf(colorArray[realPos % 4]))

        Glide.with(binding.genreImg)
            .load(genre.cover)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .fitCenter()
            .into(binding.genreImg)
        binding.genreTitle.text = genre.name

        setOnClickListener {
            listener?.invoke(genre)
        }
    }
}
