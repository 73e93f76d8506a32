/*
 * Row holder for the language list: the binding's root view becomes the RecyclerView item view,
 * and the binding stays reachable for filling in row data.
 */
package app.language;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LanguageSelectItemBinding;

public final class BindingHolder extends RecyclerView.ViewHolder {
    public final LanguageSelectItemBinding binding;

    public BindingHolder(LanguageSelectItemBinding languageSelectItemBinding) {
        super(languageSelectItemBinding.rootView);
        this.binding = languageSelectItemBinding;
    }
}
