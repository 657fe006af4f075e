/*
 * Binds the main_activity layout: a constraint-layout root with a toolbar, a bottom navigation
 * bar, and an included view that ProtectionFakeGpsBinding binds in turn. bind finds each child by
 * id in order and builds the nested binding as soon as its view is found. The first missing view
 * aborts with an exception naming it.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kz.renneza.app.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included view, not a plain View; its root is reached through getRoot.
   */
  @NonNull
  public final ProtectionFakeGpsBinding blockingApplication;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProtectionFakeGpsBinding blockingApplication,
      @NonNull BottomNavigationView bottomBar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.blockingApplication = blockingApplication;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blockingApplication;
      // Looked up as a plain View because only its nested binding is kept.
      View blockingApplication = ViewBindings.findChildViewById(rootView, id);
      if (blockingApplication == null) {
        break missingId;
      }
      // Because the nested binding is built before bottom_bar and toolbar are checked, a root that
      // is not a LinearLayout throws ClassCastException even when later views are missing.
      ProtectionFakeGpsBinding binding_blockingApplication = ProtectionFakeGpsBinding.bind(blockingApplication);

      id = R.id.bottom_bar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MainActivityBinding((ConstraintLayout) rootView, binding_blockingApplication,
          bottomBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
