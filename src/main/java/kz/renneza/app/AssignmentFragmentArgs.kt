package kz.renneza.app

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The assignment screen's argument, read from the "id" bundle key that the directions write.
 */
data class AssignmentFragmentArgs(
  val id: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AssignmentFragmentArgs {
      bundle.classLoader = AssignmentFragmentArgs::class.java.classLoader
      val id = bundle.getString("id")
          ?: throw IllegalArgumentException("Argument \"id\" is missing and does not have an android:defaultValue")
      return AssignmentFragmentArgs(id)
    }
  }
}
