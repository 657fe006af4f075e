/*
 * Binds the sign_up_fragment layout: two text inputs, itn and the server address, each inside its
 * own text input wrapper, plus an HTTPS checkbox, a signup button and a progress indicator.
 * Inflation creates the layout and passes its root to bind, which looks up all seven children by
 * id in a fixed order and builds the binding only when none is missing. Otherwise bind throws a
 * NullPointerException naming the first absent view, so each public field is non-null on a
 * returned instance.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kz.renneza.app.R;

public final class SignUpFragmentBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot for the caller to place into the view hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText itn;

  @NonNull
  public final TextInputLayout itnWrap;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextInputEditText serverAddress;

  @NonNull
  public final TextInputLayout serverAddressWrap;

  @NonNull
  public final MaterialButton signup;

  @NonNull
  public final MaterialCheckBox useHttps;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private SignUpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText itn, @NonNull TextInputLayout itnWrap,
      @NonNull CircularProgressIndicator loading, @NonNull TextInputEditText serverAddress,
      @NonNull TextInputLayout serverAddressWrap, @NonNull MaterialButton signup,
      @NonNull MaterialCheckBox useHttps) {
    this.rootView = rootView;
    this.itn = itn;
    this.itnWrap = itnWrap;
    this.loading = loading;
    this.serverAddress = serverAddress;
    this.serverAddressWrap = serverAddressWrap;
    this.signup = signup;
    this.useHttps = useHttps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching to parent
    // happens separately below.
    View root = inflater.inflate(R.layout.sign_up_fragment, parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can report which lookup failed.
    int id;
    missingId: {
      // Each lookup searches the children of rootView; the first null breaks out, and later views
      // are never looked up.
      id = R.id.itn;
      TextInputEditText itn = ViewBindings.findChildViewById(rootView, id);
      if (itn == null) {
        break missingId;
      }

      id = R.id.itn_wrap;
      TextInputLayout itnWrap = ViewBindings.findChildViewById(rootView, id);
      if (itnWrap == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.server_address;
      TextInputEditText serverAddress = ViewBindings.findChildViewById(rootView, id);
      if (serverAddress == null) {
        break missingId;
      }

      id = R.id.server_address_wrap;
      TextInputLayout serverAddressWrap = ViewBindings.findChildViewById(rootView, id);
      if (serverAddressWrap == null) {
        break missingId;
      }

      id = R.id.signup;
      MaterialButton signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.use_https;
      MaterialCheckBox useHttps = ViewBindings.findChildViewById(rootView, id);
      if (useHttps == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new SignUpFragmentBinding((ConstraintLayout) rootView, itn, itnWrap, loading,
          serverAddress, serverAddressWrap, signup, useHttps);
    }
    // getResourceName converts the failed id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
