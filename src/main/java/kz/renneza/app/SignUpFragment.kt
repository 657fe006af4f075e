/*
 * Runs the sign-up screen: its server address, itn and HTTPS inputs are bound two-way to
 * SignUpViewModel, the loading indicator follows the model's loading flag, and the model calls
 * back through SignUpListener to move on to the work-day screen. All wiring happens in
 * viewBindingInflate, which points the model's listener at this fragment, attaches every binding
 * to the view lifecycle, and only then starts login().
 */
package kz.renneza.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindCheckedTwoWay
import dev.icerock.moko.mvvm.livedata.bindEnabled
import dev.icerock.moko.mvvm.livedata.bindTextTwoWay
import dev.icerock.moko.mvvm.livedata.bindVisibleOrGone
import dev.icerock.moko.mvvm.utils.bind
import dev.icerock.moko.mvvm.viewbinding.MvvmFragment
import kz.renneza.app.databinding.SignUpFragmentBinding

class SignUpFragment : MvvmFragment<SignUpFragmentBinding, SignUpViewModel>(), SignUpListener {

    override val viewModelClass = SignUpViewModel::class.java

    /**
     * The fragment itself is passed in as the SignUpListener, so openScanner below receives the
     * view model's navigation request. A view model kept over a turn of the phone is handed the
     * new fragment in viewBindingInflate.
     */
    override fun viewModelFactory() = ViewModelFactory {
        SignUpViewModel(this@SignUpFragment)
    }

    /**
     * Called by the view model through SignUpListener; it moves to the work-day destination.
     */
    override fun openScanner() {
        val controller = findNavController()
        // Navigate only from this screen, so repeated calls don't navigate twice
        if (controller.currentDestination?.id == R.id.signUpFragment) {
            controller.navigate(SignUpFragmentDirections.actionSignUpFragmentToWorkDayFragment())
        }
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignUpFragmentBinding {
        val binding = SignUpFragmentBinding.inflate(inflater, container, false)
        viewModel.listener = this
        with(binding) {
            serverAddress.bindTextTwoWay(viewLifecycleOwner, viewModel.serverAddress)
            // The same isUiEnabled flag gates every input and the sign-up button, so one change
            // locks or unlocks the whole form.
            serverAddress.bindEnabled(viewLifecycleOwner, viewModel.isUiEnabled)
            itn.bindTextTwoWay(viewLifecycleOwner, viewModel.itn)
            itn.bindEnabled(viewLifecycleOwner, viewModel.isUiEnabled)
            useHttps.bindCheckedTwoWay(viewLifecycleOwner, viewModel.useHttps)
            useHttps.bindEnabled(viewLifecycleOwner, viewModel.isUiEnabled)
            signup.bindClick(viewModel::signup)
            signup.bindEnabled(viewLifecycleOwner, viewModel.isUiEnabled)
            loading.bindVisibleOrGone(viewLifecycleOwner, viewModel.loading)
        }
        viewModel.useHttps.bind(viewLifecycleOwner) { value ->
            if (value == true) binding.serverAddressWrap.prefixText = "https://"
            else binding.serverAddressWrap.prefixText = "http://"
        }

        // Runs on each view inflation after all bindings exist, so its state changes reach the
        // widgets.
        viewModel.login()
        return binding
    }
}
