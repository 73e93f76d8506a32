/*
 * Forwards a click to one of three handlers on PersonalizedFilterItem.Companion, passing the
 * stored view, the clicked view and the stored item.
 */
package app.personalized;

import android.view.View;

import com.fentalix.app.ui.personalized.epoxy_models.PersonalizedFilterItem;

public final class FilterItemClickListener implements View.OnClickListener{
    public final int kind;


    public final View view;
    public final PersonalizedFilterItem item;

    public FilterItemClickListener(PersonalizedFilterItem  item, View view) {
        kind = 0;
        this.item = item;
        this.view = view;
    }
    public FilterItemClickListener(View view, PersonalizedFilterItem item, int i) {
        this.kind = i;
        this.view = view;
        this.item = item;
    }


    @Override
    public void onClick(final View v) {
        // The two-argument constructor fixes kind at 0, which selects the class handler; 1 selects
        // the state handler, and any other value selects the sort handler.
        switch(kind) {
            default:
                PersonalizedFilterItem.Companion.onSortItemClick(view, v, item);
                return;
            case 1:
                PersonalizedFilterItem.Companion.onStateItemClick(view, v, item);
                return;
            case 0:
                PersonalizedFilterItem.Companion.onClassItemClick(view, v, item);
        }
    }
}
