/*
 * Integer codes for an assignment's stages, ascending from New (0) to Completed (3).
 */
package kz.renneza.app

object AssignmentStatus {
    const val New = 0
    const val Received = 1
    const val Started = 2
    const val Completed = 3
}
