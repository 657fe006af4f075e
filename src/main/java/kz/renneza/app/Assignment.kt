/*
 * Serializable record of one assignment, holding its errand and optional start and close values.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class Assignment(
    val id: String,
    val errandId: String,
    val status: Int,
    val errand: Errand,
    val startErrand: String?,
    val closeErrand: String?,
)
