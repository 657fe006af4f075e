/*
 * Binds the month_year_picker_dialog layout: a constraint-layout root with cancel and choose
 * buttons, a title, month and year NumberPickers, a pickers container and a LinearLayoutCompat.
 * inflate builds the layout, and bind finds all seven children by id in a fixed order before
 * constructing the binding. The first missing one stops bind with a NullPointerException naming
 * that id. The binding only holds references, so picker values and button handling are left to the
 * caller.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kz.renneza.app.R;

public final class MonthYearPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton choose;

  /**
   * Named after its layout id as it stands; it is bound like the other views and must exist for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  /**
   * Plain framework NumberPicker; the binding sets no minimum, maximum or value, so those come
   * from the layout or the caller.
   */
  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final LinearLayout pickers;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * Private, so every instance comes from bind with all seven views present.
   */
  private MonthYearPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull MaterialButton choose,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull NumberPicker monthPicker,
      @NonNull LinearLayout pickers, @NonNull TextView title, @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.choose = choose;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.monthPicker = monthPicker;
    this.pickers = pickers;
    this.title = title;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthYearPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthYearPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; a true flag adds the root afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.month_year_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthYearPickerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      // Lookups run in this fixed order, so with several views missing the error names the
      // earliest, starting with cancel.
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.choose;
      MaterialButton choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.month_picker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.pickers;
      LinearLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.year_picker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new MonthYearPickerDialogBinding((ConstraintLayout) rootView, cancel, choose,
          linearLayoutCompat2, monthPicker, pickers, title, yearPicker);
    }
    // id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
