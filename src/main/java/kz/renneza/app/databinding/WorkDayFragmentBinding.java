/*
 * Binds the work_day_fragment layout: begin day and end day buttons, a status text, a
 * LinearLayoutCompat and a progress indicator under a ConstraintLayout root. The inflate overloads
 * build the layout and pass its root to bind, which looks up all five children by id and calls the
 * private constructor only when every one is found. A missing view instead ends in an exception
 * carrying its resource name, so a returned binding has no null fields.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kz.renneza.app.R;

public final class WorkDayFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot and set once, in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton beginDay;

  @NonNull
  public final MaterialButton endDay;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView status;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private WorkDayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton beginDay, @NonNull MaterialButton endDay,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull CircularProgressIndicator loading,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.beginDay = beginDay;
    this.endDay = endDay;
    this.linearLayoutCompat = linearLayoutCompat;
    this.loading = loading;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, the only view bind can work
    // from.
    View root = inflater.inflate(R.layout.work_day_fragment, parent, false);
    // When true, parent must be non-null; addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDayFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss, so with begin_day and status both absent only begin_day
      // appears in the error.
      id = R.id.begin_day;
      MaterialButton beginDay = ViewBindings.findChildViewById(rootView, id);
      if (beginDay == null) {
        break missingId;
      }

      id = R.id.end_day;
      MaterialButton endDay = ViewBindings.findChildViewById(rootView, id);
      if (endDay == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast needs the root to be a ConstraintLayout.
      return new WorkDayFragmentBinding((ConstraintLayout) rootView, beginDay, endDay,
          linearLayoutCompat, loading, status);
    }
    // id still holds the failed lookup because it was declared outside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
