/*
 * Serializes with the property names as written, capitalized: Inn, MobileId, Version.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class UpdateVersionRequest(val Inn : String, val MobileId : String, val Version : String)
