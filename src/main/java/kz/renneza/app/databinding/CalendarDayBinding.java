/*
 * Binds the calendar_day layout: a LinearLayoutCompat root with two TextViews, day and work_time.
 * inflate builds the root, and bind finds both children by id, throwing if either is absent.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.renneza.app.R;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView workTime;

  /**
   * Only bind calls this, after both views are found.
   */
  private CalendarDayBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView day,
      @NonNull TextView workTime) {
    this.rootView = rootView;
    this.day = day;
    this.workTime = workTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent then adds the root, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The layout id is work_time, while the field is workTime.
      id = R.id.work_time;
      TextView workTime = ViewBindings.findChildViewById(rootView, id);
      if (workTime == null) {
        break missingId;
      }

      // Unlike most layouts here, the root is cast to LinearLayoutCompat, so the layout's root
      // element must be that type.
      return new CalendarDayBinding((LinearLayoutCompat) rootView, day, workTime);
    }
    // id names the first lookup that failed, with day checked before work_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
