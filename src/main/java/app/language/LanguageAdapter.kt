/*
 * Shows language names from a string-array resource as a single-choice list. selectedPosition
 * marks the row drawn as chosen. It starts at 0, and the owner sets it and calls notifyItemChanged
 * itself, because setting it does not refresh any rows. onCreateViewHolder attaches one click
 * listener per holder, built from the adapter and the holder. onBindViewHolder sets the check
 * icon's selected state and the text colour from selectedPosition.
 */
package app.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageSelectItemBinding
import app.framework.common.ui.reader_group.ItemClickListener
import com.fentalix.app.R
import com.elritix.data.DispatchLambda

internal class LanguageAdapter constructor(
        private val context: Context,
        val listener: DispatchLambda
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Row count and row order come from this array, so selectedPosition is an index into it.
   */
  private val languages: Array<String> = context.resources.getStringArray(R.array.language_select_items)
  var selectedPosition = 0

  override fun getItemCount(): Int {
    return languages.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = LanguageSelectItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.dia_language_selected_item, parent, false))
    return BindingHolder(binding).apply {
      binding.root.setOnClickListener(ItemClickListener(13, this@LanguageAdapter, this))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val binding = (holder as BindingHolder).binding
    val language = languages[position]
    val selected = selectedPosition == position
    binding.text.text = language
    binding.checkIcon.isSelected = selected
    val view = binding.root
    // Both branches set a colour because a recycled holder keeps the colour of the row it showed
    // before.
    if (selected) {
      binding.text.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
    } else {
      binding.text.setTextColor(ContextCompat.getColor(view.context, R.color.color_22162E))
    }
  }
}
