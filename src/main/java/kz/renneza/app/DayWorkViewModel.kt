/*
 * Builds what one calendar cell shows by reading the shared report view model: the cell's date,
 * whether it falls in the displayed month, selection colors and the day's worked time. All texts,
 * colors and background are fixed once in init. Clicking selects the day by epoch day, but only if
 * it is in the displayed month.
 */
package kz.renneza.app

import kotlinx.datetime.LocalDate
import kotlinx.datetime.number

class DayWorkViewModel(
    cellIndex: Int
) {
    private val reportVm get() = ViewModels.report
    /**
     * The cast throws if the cell at cellIndex is not a LocalDate.
     */
    private val date = reportVm.calendarCells[cellIndex] as LocalDate

    private fun isDayVisible(): Boolean {
        return date.month.number == reportVm.month.monthNumber
                && date.year == reportVm.month.year
    }

    val dayText: String
    val dayColor: Int
    val workTimeColor: Int
    val workTimeText: String
    val background: String?

    fun onClick() {
        if (isDayVisible()) {
            reportVm.selectDay(date.toEpochDays())
        }
    }

    init {
        if (isDayVisible()) {
            val day = date.dayOfMonth

            dayText = day.toString()
            if (date.toEpochDays() == reportVm.selectedDay.value) {
                dayColor = Color.White
                workTimeColor = Color.White
            } else {
                dayColor = Color.Black
                workTimeColor = Color.Black
            }

            val monthWorks = ViewModels.report.monthWorks.value
            // Looks up by day of month, so monthWorks must belong to the displayed month.
            val dayWork = monthWorks?.days?.get(day)?.period

            if (dayWork == null) {
                workTimeText = ""
                background = Image.purpleDay
            } else {
                // Example: 7 hours 5 minutes shows as 7:05, since only minutes are padded.
                workTimeText =
                    "${dayWork.hours}:${dayWork.minutes.toString().padStart(2, '0')}"
                background = Image.orangeDay

            }
        } else {
            // Days outside the displayed month show blank with no background.
            dayText = ""
            dayColor = Color.Black
            workTimeColor = Color.Black
            workTimeText = ""
            background = null
        }
    }
}
