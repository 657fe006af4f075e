/*
 * Binds the settings_fragment layout: a server address field inside its text input wrapper, an
 * HTTPS checkbox, a save button, a privacy policy text and a progress indicator. The inflate
 * overloads create the layout and pass its root to bind, which fetches the six required children
 * by id before calling the private constructor. A built binding therefore never holds a null view;
 * a missing view raises an exception naming its resource id instead.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kz.renneza.app.R;

public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextInputEditText serverAddress;

  @NonNull
  public final TextInputLayout serverAddressWrap;

  @NonNull
  public final MaterialCheckBox useHttps;

  /**
   * Only bind calls this, once each view has been found.
   */
  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator loading, @NonNull TextView privacyPolicy,
      @NonNull MaterialButton save, @NonNull TextInputEditText serverAddress,
      @NonNull TextInputLayout serverAddressWrap, @NonNull MaterialCheckBox useHttps) {
    this.rootView = rootView;
    this.loading = loading;
    this.privacyPolicy = privacyPolicy;
    this.save = save;
    this.serverAddress = serverAddress;
    this.serverAddressWrap = serverAddressWrap;
    this.useHttps = useHttps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies parent's layout parameters and
    // returns the layout root, which is what bind must receive.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failure path below can still read the last id tried.
    int id;
    missingId: {
      // Order matters for error reporting: if loading and save are both missing, the message names
      // only loading.
      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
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

      id = R.id.use_https;
      MaterialCheckBox useHttps = ViewBindings.findChildViewById(rootView, id);
      if (useHttps == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, loading, privacyPolicy, save,
          serverAddress, serverAddressWrap, useHttps);
    }
    // Only a break reaches this point; getResourceName turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
