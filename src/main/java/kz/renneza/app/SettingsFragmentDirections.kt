/*
 * Exposes the nav graph's global actions from this screen, each delegating unchanged to
 * NavGraphDirections.
 */
package kz.renneza.app

import androidx.navigation.NavDirections

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingsFragment(): NavDirections =
        kz.renneza.app.NavGraphDirections.actionGlobalSettingsFragment()

    fun actionGlobalAssignmentFragment(id: String): NavDirections =
        kz.renneza.app.NavGraphDirections.actionGlobalAssignmentFragment(id)
  }
}
