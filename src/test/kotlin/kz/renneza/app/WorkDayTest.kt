/*
 * Robolectric tests that drive the work-day screen, GPS fixes, mock-location blocking and the QR
 * check through AppTest's helpers. They also steer the test `server`, setting its clock, its time
 * format and the canned messages it returns in place of a route's answer. Each test first reaches
 * the signed-up screen, and most then wait for a status text before tapping, so that every step
 * acts on a screen that has finished loading.
 */
package kz.renneza.app

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import dev.icerock.moko.geo.LatLng
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

class WorkDayTest : AppTest() {
    /**
     * Reads the status label as plain text, so that tests can compare it with the exact Russian
     * strings the app shows.
     */
    private fun status() = view<TextView>(R.id.status).text.toString()

    /**
     * Uses the default time zone and a minute-precision pattern, so a server time of 09:05 UTC is
     * expected to show in the local zone, as the status line does.
     */
    private fun localTime(date: Date) = SimpleDateFormat("dd.MM.yyyy HH:mm").format(date)

    /**
     * Waits for the not-begun text, so that later taps never reach a screen that is still loading
     * its status.
     */
    private fun openWorkDay() {
        launchSignedUp()
        waitFor { status() == "Рабочий день не начат" }
    }

    /**
     * A fix comes before the tap because a begin without a location is refused, as the next test
     * shows.
     */
    private fun beginDay() {
        giveFix()
        tap(R.id.begin_day)
        waitFor { status().startsWith("Рабочий день начат") }
    }

    @Test
    fun workDayScreenShowsTheDayNotBegun() {
        openWorkDay()
        assertTrue(view<View>(R.id.begin_day).isShown)
        assertFalse(view<View>(R.id.end_day).isShown)
    }

    @Test
    fun beginNeedsALocationThenBeginsTheDay() {
        openWorkDay()
        tap(R.id.begin_day)
        // Without a fix, the tap only shows this toast, then re-enables the button and leaves the
        // status unchanged.
        waitForToast("Местоположение неопределено")
        waitFor { view<View>(R.id.begin_day).isEnabled }
        assertEquals("Рабочий день не начат", status())

        // The minute may roll over while the day begins, so either minute is accepted, for example
        // 09:59 taken before and 10:00 taken after.
        val before = Date()
        beginDay()
        assertTrue(status() in listOf(localTime(before), localTime(Date())).map { "Рабочий день начат\n$it" })
        assertTrue(view<View>(R.id.end_day).isShown)
        assertFalse(view<View>(R.id.begin_day).isShown)
    }

    @Test
    fun endAsksFirstAndOnlyYesEndsTheDay() {
        openWorkDay()
        beginDay()

        tap(R.id.end_day)
        // "No" must leave the day begun, and `idle` lets pending main-loop work run before the
        // status is read.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.no).performClick()
        idle()
        assertTrue(status().startsWith("Рабочий день начат"))

        tap(R.id.end_day)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Завершить день?", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.yes).performClick()
        waitFor { status().startsWith("Рабочий день завершен\n") }
        assertTrue(view<View>(R.id.begin_day).isShown)
    }

    @Test
    fun serverTimesShowWithAnyFractionOrNone() {
        // Seven fraction digits are sent first and no fraction later, and both must give the same
        // minute, so the app's parser must accept either form.
        val open = java.time.Instant.parse("2026-03-02T09:05:00.1234567Z")
        // A fixed clock makes the open and close times equal, which the last check relies on.
        server.clock = { open }
        server.timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").withZone(ZoneOffset.UTC)
        openWorkDay()
        beginDay()
        assertEquals("Рабочий день начат\n" + localTime(Date.from(open)), status())

        server.timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC)
        tap(R.id.end_day)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.yes).performClick()
        waitFor { status() == "Рабочий день завершен\n" + localTime(Date.from(open)) }
    }

    @Test
    fun aMessageInPlaceOfTheDaysStatusIsShownAndTheStatusReadAgain() {
        openWorkDay()
        // This canned reply replaces the route's own answer, so the day never begins and the app
        // is expected to show the text as a toast.
        server.messages["POST /api/workDay"] = ResponseMessage(ResponseMessageStatus.Warn, "Вы вне рабочей зоны", 0)
        giveFix()
        tap(R.id.begin_day)
        waitForToast("Вы вне рабочей зоны")
        waitFor { view<View>(R.id.begin_day).isEnabled }
        assertEquals("Рабочий день не начат", status())
    }

    @Test
    fun gpsFixesReachTheLocationLiveData() {
        launchSignedUp()
        giveFix(51.1694, 71.4491)
        assertEquals(LatLng(51.1694, 71.4491), Global.locationLiveData.value)
        giveFix(51.0, 71.0)
        assertEquals(LatLng(51.0, 71.0), Global.locationLiveData.value)
    }

    @Test
    fun aMockFixBlocksTheAppAndARealOneUnblocksIt() {
        launchSignedUp()
        // A mock fix must hide the bottom bar and show the blocking view, and the real fix that
        // follows must undo both.
        giveFix(mock = true)
        assertEquals(View.GONE, view<View>(R.id.bottom_bar).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.blockingApplication).visibility)
        giveFix()
        assertEquals(View.VISIBLE, view<View>(R.id.bottom_bar).visibility)
        assertEquals(View.GONE, view<View>(R.id.blockingApplication).visibility)
    }

    @Test
    fun qrCodeCheckWaitsForALocationAndReportsTheServersAnswer() {
        launchSignedUp()
        val scanner = ScannerViewModel()
        scanner.checkQrCode("entrance-1")
        // The check waits in the "getting location" state until a fix arrives.
        waitFor { scanner.status.value == "Получение местоположения" }
        giveFix()
        waitFor { scanner.status.value == "Сканирование завершено" }
        assertFalse(scanner.scanning.value)
        assertTrue(scanner.scanAgainVisible.value)
        // `single()` also fails if more or fewer than one check reached the server.
        assertEquals("entrance-1", server.qrChecks.single().ActionTokenId)

        scanner.scan()
        idle()
        assertTrue(scanner.scanning.value)
        assertEquals("", scanner.status.value)
        // An unknown token gets an error answer, which shows as "invalid QR code" while scanning
        // stays on.
        scanner.checkQrCode("unknown-token")
        waitFor { scanner.status.value == "Неверный QR-код" }
        assertTrue(scanner.scanning.value)

        // With no ITN in settings, the check ends in the missing-ITN toast.
        settings.itn = null
        scanner.checkQrCode("entrance-1")
        waitForToast("Ошибка: отсутствует ИНН")
    }
}
