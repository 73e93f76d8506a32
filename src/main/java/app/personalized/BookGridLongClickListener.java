/*
 * Long-click listener for a personalized book grid cell that passes its grid item, its book item
 * and the pressed view to PersonalizedBookGridItem.dispatchLongClick.
 */
package app.personalized;

import android.view.View;

import com.fentalix.app.ui.personalized.epoxy_models.PersonalizedBookGridItem;

import app.model.PersonalizedBookItem;

public final class BookGridLongClickListener implements View.OnLongClickListener {
    public final PersonalizedBookGridItem gridItem;
    public final PersonalizedBookItem longClickHandler;

    public BookGridLongClickListener(PersonalizedBookGridItem personalizedBookGridItem, PersonalizedBookItem personalizedBookItem) {
        this.gridItem = personalizedBookGridItem;
        this.longClickHandler = personalizedBookItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        PersonalizedBookGridItem.dispatchLongClick(this.gridItem, this.longClickHandler, view);
        // Returning true marks the long click as consumed for Android.
        return true;
    }
}
