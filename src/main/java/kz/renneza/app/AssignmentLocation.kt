/*
 * Serializable pair of latitude and longitude coordinates.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentLocation(
    val lat: Double,
    val lon: Double
)
