/*
 * Holds one day's work: start and end date-times and a period.
 */
package kz.renneza.app

import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.LocalDateTime

data class DayWork(
    val start: LocalDateTime,
    val end: LocalDateTime,
    val period: DateTimePeriod
)
