/*
 * Serializable sign-up body, whose two-argument constructor fills version and system from API and
 * getSystemType().
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class SignUpRequest(val mobileId: String, val itn: String, val mobileVersion: String, val system: Int) {
    constructor(mobileId: String, itn: String) : this(mobileId, itn, API.mobileVersion, getSystemType())
}
