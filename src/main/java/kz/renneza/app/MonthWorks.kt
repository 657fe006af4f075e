/*
 * Mutable collection of DayWork entries for one month, keyed by Int and empty by default.
 */
package kz.renneza.app

import java.time.Month
import java.util.HashMap

class MonthWorks(
    val month: Month,
    val days: MutableMap<Int, DayWork> = HashMap()
)
