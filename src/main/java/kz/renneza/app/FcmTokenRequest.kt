/*
 * Serializable record carrying the Inn, MobileId and Token strings.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class FcmTokenRequest(val Inn: String, val MobileId: String, val Token: String)
