/*
 * Builds navigation actions from the assignments list. The private data class pairs a fixed action
 * id with a Bundle that carries the assignment id. The companion's factories return it only as
 * NavDirections, and forward the global actions to NavGraphDirections.
 */
package kz.renneza.app

import android.os.Bundle

import androidx.navigation.NavDirections

public class AssignmentsFragmentDirections private constructor() {
  private data class ActionAssignmentsFragmentToAssignmentFragment(
    public val id: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        kz.renneza.app.R.id.action_assignmentsFragment_to_assignmentFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // This key must match the destination's argument name for the id to arrive.
      result.putString("id", this.id)
      return result
    }
  }

  public companion object {
    public fun actionAssignmentsFragmentToAssignmentFragment(id: String):
        NavDirections = ActionAssignmentsFragmentToAssignmentFragment(id)

    public fun actionGlobalSettingsFragment(): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment()

    public fun actionGlobalAssignmentFragment(id: String):
        NavDirections = NavGraphDirections.actionGlobalAssignmentFragment(id)
  }
}
