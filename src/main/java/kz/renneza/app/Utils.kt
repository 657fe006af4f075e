/*
 * Shows messages, and turns server date-time strings into Instants and into day.month.year
 * hour:minute text in the device time zone.
 */
package kz.renneza.app

import dev.icerock.moko.resources.StringResource
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

fun showMessage(text: StringResource) {
    showMessage("${text.getString()}")
}

// Server times without a 'Z' suffix are UTC; a fraction longer than three digits is cut off
fun String.parseServerDt(): Instant {
    return if (this.endsWith('Z'))
        Instant.parse(this)
    else if (this.substringAfterLast('.').length > 3)
        // Cuts at the last dot, so a fraction like .1234567 is dropped whole. A string without a
        // dot also lands here, but is kept unchanged.
        this.substringBeforeLast('.').toLocalDateTime().toInstant(TimeZone.UTC)
    else
        this.toLocalDateTime().toInstant(TimeZone.UTC)
}

fun Int.toStringPadZero(length: Int): String {
    return this.toString().padStart(length, '0')
}

fun String.serverDtToView(): String {
    val dt = this.parseServerDt().toLocalDateTime(TimeZone.currentSystemDefault())
    // Each field is zero-padded, so hour 9 and minute 5 give 09:05.
    return "${dt.dayOfMonth.toStringPadZero(2)}.${dt.monthNumber.toStringPadZero(2)}.${dt.year.toStringPadZero(4)} ${dt.hour.toStringPadZero(2)}:${dt.minute.toStringPadZero(2)}"
}
