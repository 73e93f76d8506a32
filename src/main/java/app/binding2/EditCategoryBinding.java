/*
 * Binds a category-editing form under a scroll-view root. bind() looks up fifteen views by id in a
 * fixed order, and the first one not found stops the lookup with an exception naming its resource.
 * Ten of the found views, plus the root, go into the constructor and become public fields; the
 * other five must exist but are not kept. Callers then reach the name and description fields,
 * their limit texts and the search-inclusion checkbox through this object.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class EditCategoryBinding implements ViewBinding {
  @NonNull public final ScrollView root;

  @NonNull public final View categoryDivider;

  /**
   * Filled from the view with id categoryLabelTextView; several field names differ from their ids,
   * so match them through bind() rather than by name.
   */
  @NonNull public final TextView categoryLabel;

  @NonNull public final View descriptionDivider;

  @NonNull public final EditText descriptionEditText;

  @NonNull public final TextView descriptionMaxText;

  @NonNull public final View nameDivider;

  @NonNull public final EditText nameEditText;

  @NonNull public final TextView nameMaxText;

  @NonNull public final CheckBox searchIncludedCheckBox;

  @NonNull public final ConstraintLayout searchIncludedContainer;

  public EditCategoryBinding(@NonNull ScrollView root, @NonNull View categoryDivider,
      @NonNull TextView categoryLabel, @NonNull View descriptionDivider,
      @NonNull EditText descriptionEditText, @NonNull TextView descriptionMaxText,
      @NonNull View nameDivider, @NonNull EditText nameEditText, @NonNull TextView nameMaxText,
      @NonNull CheckBox searchIncludedCheckBox,
      @NonNull ConstraintLayout searchIncludedContainer) {
    this.root = root;
    this.categoryDivider = categoryDivider;
    this.categoryLabel = categoryLabel;
    this.descriptionDivider = descriptionDivider;
    this.descriptionEditText = descriptionEditText;
    this.descriptionMaxText = descriptionMaxText;
    this.nameDivider = nameDivider;
    this.nameEditText = nameEditText;
    this.nameMaxText = nameMaxText;
    this.searchIncludedCheckBox = searchIncludedCheckBox;
    this.searchIncludedContainer = searchIncludedContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static EditCategoryBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so on failure it holds the first missing view in the
    // order below; if both category_guide and nameEditText are absent, the message names
    // category_guide.
    int id;
    missingId: {
      id = R.id.category_divider;
      View categoryDivider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      // category_guide, category_title, description_detail, search_description and search_title
      // are required to be present but go into no field; a layout lacking any of them still makes
      // bind() throw.
      id = R.id.category_guide;
      TextView guide = CommonUtils.findViewByIdRecursive(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.categoryLabelTextView;
      TextView categoryLabelTextView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (categoryLabelTextView == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description_detail;
      TextView description_detail = CommonUtils.findViewByIdRecursive(rootView, id);
      if (description_detail == null) {
        break missingId;
      }

      id = R.id.description_divider;
      View descriptionDivider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionMaxTextView;
      TextView descriptionMaxTextView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (descriptionMaxTextView == null) {
        break missingId;
      }

      id = R.id.name_divider;
      View nameDivider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameMaxTextView;
      TextView nameMaxTextView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (nameMaxTextView == null) {
        break missingId;
      }

      id = R.id.search_description;
      TextView search_description = CommonUtils.findViewByIdRecursive(rootView, id);
      if (search_description == null) {
        break missingId;
      }

      id = R.id.searchIncludedCheckBox;
      CheckBox searchIncludedCheckBox = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchIncludedCheckBox == null) {
        break missingId;
      }

      id = R.id.searchIncludedContainer;
      ConstraintLayout searchIncludedContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchIncludedContainer == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView search_title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (search_title == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several share the types View,
      // TextView and EditText, so a swap would compile and bind the wrong view. The root cast
      // throws ClassCastException if rootView is not a ScrollView.
      return new EditCategoryBinding((ScrollView) rootView, categoryDivider, categoryLabelTextView,
          descriptionDivider, descriptionEditText, descriptionMaxTextView, nameDivider, nameEditText,
          nameMaxTextView, searchIncludedCheckBox, searchIncludedContainer);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry form for the message.
    throw new NullPointerException(
      "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
