/*
 * Holds typed references to the views of the assignment_fragment layout. They are a
 * constraint-layout root, begin and end buttons with their time labels, coordinates, description,
 * status text and icon, title, a loading indicator and a Yandex MapKit map view. inflate builds
 * the layout and passes its root to bind. bind looks up each child by id and constructs the
 * binding only after all twelve are found. Callers reach views through the public fields and the
 * root through getRoot.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.yandex.mapkit.mapview.MapView;

import kz.renneza.app.R;

public final class AssignmentFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton begin;

  @NonNull
  public final AppCompatTextView beginTime;

  @NonNull
  public final LinearLayoutCompat buttons;

  @NonNull
  public final AppCompatTextView coordinates;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialButton end;

  @NonNull
  public final AppCompatTextView endTime;

  @NonNull
  public final CircularProgressIndicator loading;

  /**
   * Found under the map_view id; along with statusIcon, it is one of the fields whose id differs
   * from the field name.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private: instances come only from bind, which passes only views it has found, so no field is
   * null.
   */
  private AssignmentFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton begin,
      @NonNull AppCompatTextView beginTime, @NonNull LinearLayoutCompat buttons,
      @NonNull AppCompatTextView coordinates, @NonNull AppCompatTextView description,
      @NonNull MaterialButton end, @NonNull AppCompatTextView endTime,
      @NonNull CircularProgressIndicator loading, @NonNull MapView mapView,
      @NonNull AppCompatTextView status, @NonNull AppCompatImageView statusIcon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.begin = begin;
    this.beginTime = beginTime;
    this.buttons = buttons;
    this.coordinates = coordinates;
    this.description = description;
    this.end = end;
    this.endTime = endTime;
    this.loading = loading;
    this.mapView = mapView;
    this.status = status;
    this.statusIcon = statusIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.assignment_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in this fixed order, so when several are missing the error names the
      // first one, begin before beginTime and so on.
      id = R.id.begin;
      MaterialButton begin = ViewBindings.findChildViewById(rootView, id);
      if (begin == null) {
        break missingId;
      }

      id = R.id.beginTime;
      AppCompatTextView beginTime = ViewBindings.findChildViewById(rootView, id);
      if (beginTime == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayoutCompat buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.coordinates;
      AppCompatTextView coordinates = ViewBindings.findChildViewById(rootView, id);
      if (coordinates == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      MaterialButton end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.endTime;
      AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new AssignmentFragmentBinding((ConstraintLayout) rootView, begin, beginTime, buttons,
          coordinates, description, end, endTime, loading, mapView, status, statusIcon, title);
    }
    // Reached only through a break; id then holds the missing view's id, which is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
