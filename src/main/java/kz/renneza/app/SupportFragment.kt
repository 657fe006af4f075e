/*
 * Shows the support email and phone by binding two text views to the view model's live data for
 * the view's lifecycle, then starting its load.
 */
package kz.renneza.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindText
import kz.renneza.app.databinding.SupportFragmentBinding

class SupportFragment : AbstractFragment<SupportFragmentBinding, SupportViewModel>() {
    override val viewModelClass = SupportViewModel::class.java
    override fun viewModelFactory(): ViewModelProvider.Factory = ViewModelFactory { SupportViewModel() }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = SupportFragmentBinding.inflate(inflater, container, false).apply {
        email.bindText(viewLifecycleOwner, viewModel.email)
        phone.bindText(viewLifecycleOwner, viewModel.phone)
        // Runs on each inflation of the view, after both bindings exist, so the values init posts
        // reach the views.
        viewModel.init()
    }
}
