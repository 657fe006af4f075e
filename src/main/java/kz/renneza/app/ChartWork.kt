/*
 * Serializable chart work entry with a numeric id, a name and a twenty-four flag.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class ChartWork(val id: Int, val name: String, val isTwentyFour: Boolean)
