package kz.renneza.app

import kotlinx.datetime.LocalDateTime

/**
 * Each field is zero-padded: 9:05:03 gives "09:05:03".
 */
fun LocalDateTime.getOpenCloseTime() =
    "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"

/**
 * Day and month are padded to two digits, the year is not: day 3, month 2 gives "03.02.".
 */
fun LocalDateTime.getOpenCloseTimeFullDate() =
    "${dayOfMonth.toString().padStart(2, '0')}.${monthNumber.toString().padStart(2, '0')}.$year " +
            "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"
