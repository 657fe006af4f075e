/*
 * Builds navigation directions for two global actions: the settings action carries no arguments,
 * while the assignment action wraps an id string that the navigation component receives as a
 * Bundle.
 */
package kz.renneza.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The constructor is private, so callers only use the companion factories.
 */
class NavGraphDirections private constructor() {
  private data class ActionGlobalAssignmentFragment(
    public val id: String,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_assignmentFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("id", this.id)
      return result
    }
  }

  public companion object {
    public fun actionGlobalSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_settingsFragment)

    public fun actionGlobalAssignmentFragment(id: String): NavDirections =
        ActionGlobalAssignmentFragment(id)
  }
}
