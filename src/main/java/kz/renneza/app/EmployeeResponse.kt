/*
 * Serializable employee record in which only inn and mobileId can be reassigned after
 * construction.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeResponse(
    val id: String,
    val fio: String,
    var inn: String,
    var mobileId: String,
    val chartWorkId: String,
)
