/*
 * Serializable errand record where only name is required; description, coordinates and
 * accuracyError may be null.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class Errand(
    val name: String,
    val description: String?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracyError: Double?
)
