/*
 * Shows the list of assignments. The factory gives each screen a fresh AssignmentsViewModel.
 * Inflating the binding builds an adapter whose tap callback navigates to the assignment screen
 * with the tapped id. It then mirrors the view model's list into that adapter and starts the load.
 */
package kz.renneza.app

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import dev.icerock.moko.mvvm.createViewModelFactory
import dev.icerock.moko.mvvm.utils.bindNotNull

import kz.renneza.app.databinding.AssignmentsFragmentBinding

class AssignmentsFragment :
    AbstractFragment<AssignmentsFragmentBinding, AssignmentsViewModel>() {

    override val viewModelClass = AssignmentsViewModel::class.java

    override fun viewModelFactory(): ViewModelProvider.Factory = createViewModelFactory {
        AssignmentsViewModel()
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = AssignmentsFragmentBinding.inflate(inflater, container, false).also { binding ->
        val adapter = AssignmentAdapter()
        // The adapter passes the tapped assignment's id string, which becomes the navigation
        // argument.
        adapter.navigateToAssignment = {
            findNavController().navigate(AssignmentsFragmentDirections.actionAssignmentsFragmentToAssignmentFragment(it))
        }
        binding.list.adapter = adapter
        // Each non-null list the view model posts replaces the adapter's items, tied to the view's
        // lifecycle.
        viewModel.list.bindNotNull(viewLifecycleOwner) {
            adapter.items = it
        }
        // The fetch starts only after the adapter and observer are wired, so its result reaches
        // the adapter.
        viewModel.init()
    }
}
