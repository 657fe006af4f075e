/*
 * Forwards this fragment's navigation actions to the global NavGraphDirections actions; the
 * private constructor leaves only the companion functions.
 */
package kz.renneza.app

import androidx.navigation.NavDirections

class AssignmentFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingsFragment(): NavDirections = NavGraphDirections.actionGlobalSettingsFragment()

        fun actionGlobalAssignmentFragment(id: String): NavDirections =
            NavGraphDirections.actionGlobalAssignmentFragment(id)

    }
}
