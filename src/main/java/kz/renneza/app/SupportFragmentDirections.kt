/*
 * Gives this screen navigation directions that only forward to the navigation graph's global
 * actions.
 */
package kz.renneza.app

import androidx.navigation.NavDirections

class SupportFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingsFragment(): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment()

    fun actionGlobalAssignmentFragment(id: String): NavDirections =
        NavGraphDirections.actionGlobalAssignmentFragment(id)
  }
}
