/*
 * Serializable record of a workday's id, open value and nullable close value.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class WorkDayStatus (
    val id: String,
    val workdayOpen: String,
    val workdayClose: String?,
    ) {
    companion object;
}
