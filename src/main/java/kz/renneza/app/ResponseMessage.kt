/*
 * Serializable message pairing a status category, text body and integer status type.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class ResponseMessage(val status: ResponseMessageStatus, val body: String, val statusType: Int)
