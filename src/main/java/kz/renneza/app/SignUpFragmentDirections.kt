/*
 * Builds the NavDirections for actions leaving the sign-up screen: one local action to the
 * work-day screen, and two global actions handed on to NavGraphDirections.
 */
package kz.renneza.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SignUpFragmentDirections private constructor() {
  companion object {
    public fun actionSignUpFragmentToWorkDayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signUpFragment_to_workDayFragment)

    public fun actionGlobalSettingsFragment(): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment()

    public fun actionGlobalAssignmentFragment(id: String): NavDirections =
        NavGraphDirections.actionGlobalAssignmentFragment(id)
  }
}
