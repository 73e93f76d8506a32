/*
 * Callback that receives the chosen item; ItemClickListener passes an ActOperationHolder's act.
 */
package app.ui.adapter;

public interface OnItemSelectedListener {
    void onItemChosen(Object item);
}
