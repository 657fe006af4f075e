/*
 * Binds the yes_no_dialog_fragment layout: a title and description text and a pair of yes and no
 * buttons under a ConstraintLayout root. inflate creates the layout and hands its root to bind,
 * which checks the four children by id and builds the binding only when all exist, throwing with
 * the missing resource name otherwise.
 */
package kz.renneza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kz.renneza.app.R;

public final class YesNoDialogFragmentBinding implements ViewBinding {
  /**
   * Set once in the constructor and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton no;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton yes;

  private YesNoDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull MaterialButton no, @NonNull TextView title,
      @NonNull MaterialButton yes) {
    this.rootView = rootView;
    this.description = description;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not parent; a true flag then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.yes_no_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoDialogFragmentBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break.
    int id;
    missingId: {
      // Checked in order description, no, title, yes; the first missing one is the only one
      // reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.no;
      MaterialButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      MaterialButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only with all four views found; the root must be a ConstraintLayout for the cast
      // to succeed.
      return new YesNoDialogFragmentBinding((ConstraintLayout) rootView, description, no, title,
          yes);
    }
    // getResourceName turns the failed numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
