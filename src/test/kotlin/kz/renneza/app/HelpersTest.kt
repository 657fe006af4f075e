/*
 * Tests the app's helpers for messages, server replies, server time strings and month names.
 * answer starts a one-route HttpServer on the loopback interface, points the API at it and runs
 * the given block on the response to getOrganization. The checkError cases go through the reply
 * kinds: a failing HTTP status, a 200 carrying an Error or Warn message, and a plain entity. Each
 * case checks both the result and the toast it shows.
 */
package kz.renneza.app

import com.sun.net.httpserver.HttpServer
import io.ktor.client.statement.HttpResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class HelpersTest : AppTest() {
    /** Answers any call with the given status and body, as a server in a bad mood might. */
    private fun answer(status: Int, body: String, block: suspend (HttpResponse) -> Unit) {
        // Port 0 lets the system choose a free port, read back from http.address.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // The length is the UTF-8 byte count, not the string length: "Неверный ИНН" has 12
            // characters but takes 23 bytes.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        try {
            API.useHttps = false
            API.serverAddress = "127.0.0.1:${http.address.port}"
            runBlocking { block(API.getOrganization(itn)) }
            // The toast is posted to the main looper, so it shows only after idling.
            idle()
        } finally {
            // stop(0) closes at once without waiting for open exchanges.
            http.stop(0)
        }
    }

    @Test
    fun showMessageShowsAStringResource() {
        launch()
        showMessage(MR.strings.fill_itn)
        idle()
        assertEquals("Заполните ИНН", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkErrorShowsAndThrowsFailuresAndReturnsEntities() {
        launch()
        // With a failing status and a plain-text body, the body itself becomes the toast.
        answer(400, "Неверный ИНН") { response ->
            assertThrows(IllegalStateException::class.java) { runBlocking { response.checkError<Organization>() } }
        }
        assertEquals("Неверный ИНН", ShadowToast.getTextOfLatestToast())
        // A 500 with an unreadable body shows the generic transfer-error text instead of the body.
        answer(500, "oops") { response ->
            assertThrows(IllegalStateException::class.java) { runBlocking { response.checkErrorSkipBody() } }
        }
        assertEquals("Ошибка передачи данных", ShadowToast.getTextOfLatestToast())

        // An Error message with status 200 is treated as a failure by checkError.
        val error = """{"status":"Error","body":"Нет доступа","statusType":1}"""
        answer(200, error) { response ->
            assertThrows(IllegalStateException::class.java) { runBlocking { response.checkError<Organization>() } }
        }
        assertEquals("Нет доступа", ShadowToast.getTextOfLatestToast())
        // Clearing the toasts makes the next assertion prove that checkErrorSkipBody showed the
        // message itself.
        ShadowToast.reset()
        // Here checkErrorSkipBody shows the error text but returns normally.
        answer(200, error) { response -> response.checkErrorSkipBody() }
        assertEquals("Нет доступа", ShadowToast.getTextOfLatestToast())

        val warn = """{"status":"Warn","body":"На проверке","statusType":0}"""
        // A Warn message also fails when an entity such as Organization is asked for.
        answer(200, warn) { response ->
            assertThrows(IllegalStateException::class.java) { runBlocking { response.checkError<Organization>() } }
        }
        assertEquals("На проверке", ShadowToast.getTextOfLatestToast())
        // Asked for a ResponseMessage, checkError returns the Warn message itself.
        answer(200, warn) { response ->
            assertEquals(ResponseMessage(ResponseMessageStatus.Warn, "На проверке", 0), response.checkError<ResponseMessage>())
        }

        // An entity with a null field decodes as it is.
        answer(200, """{"techEmail":"a@b.example","techNumber":null}""") { response ->
            assertEquals(Organization("a@b.example", null), response.checkError<Organization>())
        }
    }

    @Test
    fun serverTimesAreReadAsUtc() {
        assertEquals(Instant.parse("2026-03-05T10:15:30.123Z"), "2026-03-05T10:15:30.123Z".parseServerDt())
        // A time without a zone is read as UTC, so it gives the same instant as the Z form.
        assertEquals(Instant.parse("2026-03-05T10:15:30.123Z"), "2026-03-05T10:15:30.123".parseServerDt())
        // With seven fractional digits the expected instant has no fraction at all, 10:15:30Z.
        assertEquals(Instant.parse("2026-03-05T10:15:30Z"), "2026-03-05T10:15:30.1234567".parseServerDt())
    }

    @Test
    fun standaloneMonthNamesCountFromOne() {
        val locale = Locale.getDefault()
        try {
            // Russian is set to get fixed standalone month names; the finally block restores the
            // default for later tests.
            Locale.setDefault(Locale.forLanguageTag("ru"))
            assertEquals("январь", getStandaloneMonthName(1))
            assertEquals("декабрь", getStandaloneMonthName(12))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
