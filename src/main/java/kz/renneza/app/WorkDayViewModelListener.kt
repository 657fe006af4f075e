/*
 * Declares one String-to-String conversion whose implementations may throw ParseException on
 * unparseable input.
 */
package kz.renneza.app

import java.text.ParseException

interface WorkDayViewModelListener {
    @Throws(ParseException::class)
    fun serverDtToView(dt: String): String
}
