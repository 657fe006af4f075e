/*
 * Exposes WorkDayFragment's navigation actions, each forwarded to the matching global action in
 * NavGraphDirections.
 */
package kz.renneza.app

import androidx.navigation.NavDirections

class WorkDayFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingsFragment(): NavDirections = NavGraphDirections.actionGlobalSettingsFragment()
        /**
         * The id is handed straight on to the global action.
         */
        fun actionGlobalAssignmentFragment(id: String): NavDirections = NavGraphDirections.actionGlobalAssignmentFragment(id)
    }
}
