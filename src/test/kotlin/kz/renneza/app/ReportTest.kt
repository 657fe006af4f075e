/*
 * Tests the monthly report: hours per day in a Monday-first calendar grid, a day's details, moving
 * between months, the month picker, server messages, reloading and a 24-hour chart. work records a
 * work day on the server by setting server.clock to a fixed local time before opening and to
 * another before closing. cell turns a day of the current month into a grid position and builds
 * that cell's view from the adapter, and cellText joins its day number and hours with "|".
 */
package kz.renneza.app

import android.app.AlertDialog
import android.view.View
import android.widget.GridView
import android.widget.NumberPicker
import android.widget.TextView
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class ReportTest : AppTest() {
    /**
     * The first of the current month; the report opens on this month.
     */
    private val firstDay: LocalDate = LocalDate.now().withDayOfMonth(1)

    private fun title(date: LocalDate) =
        date.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()).replaceFirstChar { it.uppercaseChar() } + " ${date.year}"

    /** A closed work day on the stand-in, opened and closed at these local times of this month. */
    private fun work(itn: String, day: Int, open: String, closeDay: Int, close: String) {
        // Local times are turned into instants in the system zone, the zone the report shows them
        // in.
        fun at(d: Int, time: String) = LocalDateTime.parse("${firstDay.withDayOfMonth(d)}T$time").atZone(ZoneId.systemDefault()).toInstant()
        runBlocking {
            // The clock is set before each call, so opening and closing get the chosen times.
            server.clock = { at(day, open) }
            API.setWorkDay(WorkDay(itn, true, mobileId, Location(43.0, 76.0)))
            server.clock = { at(closeDay, close) }
            API.setWorkDay(WorkDay(itn, false, mobileId, null))
        }
    }

    private fun grid() = view<GridView>(R.id.calendar_view)

    private fun cell(day: Int): View {
        // A Monday-first offset: if the 1st is a Wednesday, dayOfWeek.value is 3 and day 1 sits at
        // index 2.
        val offset = firstDay.dayOfWeek.value - 1
        return grid().adapter.getView(offset + day - 1, null, grid())
    }

    private fun cellText(day: Int) = cell(day).let {
        it.findViewById<TextView>(R.id.day).text.toString() + "|" + it.findViewById<TextView>(R.id.work_time).text
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun reportShowsTheMonthsWorkAndMovesBetweenMonths() {
        launchSignedUp()
        work(itn, 2, "09:00", 2, "17:30")
        // This day crosses midnight, so 22:00 to 02:15 is split as 2:00 on the 3rd and 2:15 on the
        // 4th.
        work(itn, 3, "22:00", 4, "02:15")
        openTab(R.id.reportFragment)

        waitFor { text(R.id.month_name) == title(firstDay) && cellText(2) == "2|8:30" }
        // Six weeks of seven days, 42 cells.
        assertEquals(42, grid().adapter.count)
        val monday = firstDay.minusDays(firstDay.dayOfWeek.value - 1L)
        // The first cell is the Monday on or before the 1st.
        assertEquals(monday.toString(), grid().adapter.getItem(0).toString())
        assertEquals("3|2:00", cellText(3))
        assertEquals("4|2:15", cellText(4))
        assertEquals("5|", cellText(5))
        // Day 2, with work, uses day_orange; day 5, without, uses day_purple.
        assertEquals(R.drawable.day_orange, shadowOf(cell(2).background).createdFromResId)
        assertEquals(R.drawable.day_purple, shadowOf(cell(5).background).createdFromResId)

        cell(2).performClick()
        waitFor { view<View>(R.id.open_time).isShown }
        assertEquals("09:00:00", text(R.id.open_time))
        assertEquals("17:30:00", text(R.id.close_time))

        // Next from the current month keeps the same title, so the report does not go past the
        // current month.
        tap(R.id.next_month)
        waitFor { text(R.id.month_name) == title(firstDay) }
        tap(R.id.prev_month)
        waitFor { text(R.id.month_name) == title(firstDay.minusMonths(1)) }
        tap(R.id.next_month)
        waitFor { text(R.id.month_name) == title(firstDay) }

        tap(R.id.month_name)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Month 3 with year 2025 gives March 2025 once choose is tapped.
        dialog.findViewById<NumberPicker>(R.id.month_picker).value = 3
        dialog.findViewById<NumberPicker>(R.id.year_picker).value = 2025
        dialog.findViewById<View>(R.id.choose).performClick()
        waitFor { text(R.id.month_name) == title(LocalDate.of(2025, 3, 1)) }
    }

    @Test
    fun messagesInPlaceOfTheDaysOrTheChartAreShown() {
        launchSignedUp()
        // Both the day list and the chart answer with Warn messages, and each must reach its own
        // toast.
        server.messages["GET /api/workDay/list"] = ResponseMessage(ResponseMessageStatus.Warn, "Отчет готовится", 0)
        server.messages["GET /api/chartWork"] = ResponseMessage(ResponseMessageStatus.Warn, "График не назначен", 0)
        openTab(R.id.reportFragment)
        waitForToast("Отчет готовится")
        waitForToast("График не назначен")
    }

    @Test
    fun reportLoadsAgainWhenItsTabIsOpenedAgain() {
        launchSignedUp()
        openTab(R.id.reportFragment)
        waitFor { text(R.id.month_name) == title(firstDay) }
        openTab(R.id.supportFragment)
        // The day is added while another tab is open; 08:00 to 12:45 must show as 4:45 once the
        // report opens again.
        work(itn, 6, "08:00", 6, "12:45")
        openTab(R.id.reportFragment)
        waitFor { cellText(6) == "6|4:45" }
    }

    @Test
    fun aTwentyFourHourChartShowsTheCloseTimeWithItsDate() {
        // This ITN's chart is 24-hour, as the isTwentyFour check below confirms.
        val nightShift = "210987654321"
        launchSignedUp(nightShift)
        work(nightShift, 3, "20:00", 4, "08:00")
        openTab(R.id.reportFragment)
        // 20:00 to 08:00 counts only up to midnight on the 3rd, 4:00.
        waitFor { cellText(3) == "3|4:00" }
        cell(3).performClick()
        waitFor { view<View>(R.id.open_time).isShown }
        assertEquals("20:00:00", text(R.id.open_time))
        val midnight = firstDay.withDayOfMonth(4)
        // With a 24-hour chart the close time is the midnight that ends the day, shown with its
        // date as dd.MM.yyyy.
        assertEquals("%02d.%02d.%d 00:00:00".format(midnight.dayOfMonth, midnight.monthValue, midnight.year), text(R.id.close_time))
        assertTrue(prefs.getBoolean("isTwentyFour", false))
        assertTrue(view<View>(R.id.close_time_label).isShown)
    }
}
