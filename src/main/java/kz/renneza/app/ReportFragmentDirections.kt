/*
 * Navigation actions from the report screen, each delegating to the matching global action in
 * NavGraphDirections.
 */
package kz.renneza.app

import androidx.navigation.NavDirections

class ReportFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingsFragment(): NavDirections = NavGraphDirections.actionGlobalSettingsFragment()

    fun actionGlobalAssignmentFragment(id: String): NavDirections = NavGraphDirections.actionGlobalAssignmentFragment(id)
  }
}
