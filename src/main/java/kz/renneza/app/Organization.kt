/*
 * Serializable pair of technical contact email and number, either of which may be null.
 */
package kz.renneza.app

import kotlinx.serialization.Serializable

@Serializable
data class Organization(
  val techEmail: String?,
  val techNumber: String?,
)
