/*
 * Builds the server-settings screen by inflating its view binding and wiring each view to
 * SettingsViewModel state. The address field and HTTPS switch are bound two-way, so edits flow
 * straight into the view model's live data, and the HTTPS value also chooses the URL prefix shown
 * in the address field. Saving is delegated to the view model, and the privacy link opens
 * externally.
 */
package kz.renneza.app

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindCheckedTwoWay
import dev.icerock.moko.mvvm.livedata.bindTextTwoWay
import dev.icerock.moko.mvvm.livedata.bindVisibleOrGone
import dev.icerock.moko.mvvm.utils.bind
import dev.icerock.moko.mvvm.viewbinding.MvvmFragment
import kz.renneza.app.databinding.SettingsFragmentBinding

class SettingsFragment : MvvmFragment<SettingsFragmentBinding, SettingsViewModel>() {

    override val viewModelClass: Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun viewModelFactory(): ViewModelFactory = ViewModelFactory { SettingsViewModel() }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup?): SettingsFragmentBinding {
        val binding: SettingsFragmentBinding = SettingsFragmentBinding.inflate(inflater, container, false)
        binding.loading.bindVisibleOrGone(viewLifecycleOwner, viewModel.loading)
        binding.serverAddress.bindTextTwoWay(viewLifecycleOwner, viewModel.serverAddress)
        binding.useHttps.bindCheckedTwoWay(viewLifecycleOwner, viewModel.useHttps)
        viewModel.useHttps.bind(viewLifecycleOwner) { usehttps ->
            if (usehttps == true) {
                binding.serverAddressWrap.prefixText = "https://"
            } else {
                binding.serverAddressWrap.prefixText = "http://"
            }
        }
        binding.privacyPolicy.text = SpannableString(getString(R.string.privacy_policy)).apply {
            // The span covers the whole text, from 0 to length, so the entire label is underlined.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        binding.privacyPolicy.setOnClickListener {
            // ACTION_VIEW lets the system choose an app to show the policy URI.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.privacyPolicyLink)))
        }
        // The view model does all validation and network work for save.
        binding.save.bindClick(viewModel::save)
        return binding
    }
}
