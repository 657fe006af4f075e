/*
 * Holds typed references to the views of the report_fragment layout: a month grid with previous
 * and next month arrows, a month name and its container, open and close time texts with their
 * labels, and a circular progress indicator. Either inflate overload builds the layout and hands
 * its root to bind, which looks up every required child by id and fills the final fields through
 * the private constructor. If any of those views is absent, bind throws instead of returning a
 * partly filled binding, so every field is non-null once an instance exists.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import kz.renneza.app.R;

public final class ReportFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it receives to ConstraintLayout, so a layout
   * with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView calendarView;

  @NonNull
  public final AppCompatTextView closeTime;

  @NonNull
  public final AppCompatTextView closeTimeLabel;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final AppCompatTextView monthName;

  @NonNull
  public final LinearLayoutCompat monthNameLayout;

  @NonNull
  public final AppCompatImageView nextMonth;

  @NonNull
  public final AppCompatTextView openTime;

  @NonNull
  public final AppCompatTextView openTimeLabel;

  @NonNull
  public final AppCompatImageView prevMonth;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private ReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView calendarView, @NonNull AppCompatTextView closeTime,
      @NonNull AppCompatTextView closeTimeLabel, @NonNull CircularProgressIndicator loading,
      @NonNull AppCompatTextView monthName, @NonNull LinearLayoutCompat monthNameLayout,
      @NonNull AppCompatImageView nextMonth, @NonNull AppCompatTextView openTime,
      @NonNull AppCompatTextView openTimeLabel, @NonNull AppCompatImageView prevMonth) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.closeTime = closeTime;
    this.closeTimeLabel = closeTimeLabel;
    this.loading = loading;
    this.monthName = monthName;
    this.monthNameLayout = monthNameLayout;
    this.nextMonth = nextMonth;
    this.openTime = openTime;
    this.openTimeLabel = openTimeLabel;
    this.prevMonth = prevMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while still returning the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.report_fragment, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first miss ends them; with both calendar_view and
      // close_time absent, only calendar_view is reported.
      id = R.id.calendar_view;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      GridView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.close_time;
      AppCompatTextView closeTime = ViewBindings.findChildViewById(rootView, id);
      if (closeTime == null) {
        break missingId;
      }

      id = R.id.close_time_label;
      AppCompatTextView closeTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeTimeLabel == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.month_name;
      AppCompatTextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.month_name_layout;
      LinearLayoutCompat monthNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthNameLayout == null) {
        break missingId;
      }

      id = R.id.next_month;
      AppCompatImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.open_time;
      AppCompatTextView openTime = ViewBindings.findChildViewById(rootView, id);
      if (openTime == null) {
        break missingId;
      }

      id = R.id.open_time_label;
      AppCompatTextView openTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (openTimeLabel == null) {
        break missingId;
      }

      id = R.id.prev_month;
      AppCompatImageView prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ReportFragmentBinding((ConstraintLayout) rootView, calendarView, closeTime,
          closeTimeLabel, loading, monthName, monthNameLayout, nextMonth, openTime, openTimeLabel,
          prevMonth);
    }
    // Reached only by a break. It reports the full resource name of the missing view, for example
    // "kz.renneza.app:id/calendar_view" when the grid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
