/*
 * Binds the support_fragment layout, three MaterialTextView children for email, phone and website
 * under a ConstraintLayout root. inflate creates the layout and passes its root to bind, which
 * requires all three children and otherwise throws with the name of the first missing id.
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

import com.google.android.material.textview.MaterialTextView;

import kz.renneza.app.R;

public final class SupportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView email;

  @NonNull
  public final MaterialTextView phone;

  @NonNull
  public final MaterialTextView website;

  /**
   * Private, so only bind creates instances, after all three lookups succeed.
   */
  private SupportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView email, @NonNull MaterialTextView phone,
      @NonNull MaterialTextView website) {
    this.rootView = rootView;
    this.email = email;
    this.phone = phone;
    this.website = website;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; attaching is
    // done by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in this order; if email is missing, phone and website are not looked up.
      id = R.id.email;
      MaterialTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      MaterialTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.website;
      MaterialTextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and fails for any other view type.
      return new SupportFragmentBinding((ConstraintLayout) rootView, email, phone, website);
    }
    // Only a break lands here, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
