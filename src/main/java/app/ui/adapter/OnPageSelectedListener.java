/*
 * Single-method callback that receives a selected position as an int.
 */
package app.ui.adapter;

public interface OnPageSelectedListener {
    void onSelected(int position);
}
