/*
 * Serializable request body carrying an action token id, INN, mobile id and location.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class CheckQrTokenRequest(
    val ActionTokenId: String,
    val INN: String,
    val MobileId: String,
    val location: Location
)
