/*
 * Serializable record of an assignment id, a start flag and an optional location.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class ChangeAssignment(val id: String, val isStart : Boolean, val location: AssignmentLocation?)
