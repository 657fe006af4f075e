/*
 * Serializable work-day record: inn, mobile id, work flag, optional location.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class WorkDay(
    val inn: String,
    val isWork: Boolean,
    val mobileId: String,
    val location: Location?
)
