/*
 * Serializable latitude and longitude pair, both stored as doubles.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val lat: Double,
    val lon: Double
)
