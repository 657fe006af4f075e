/*
 * Tests sign-up, the automatic login at start, login messages, the FCM token, the settings and
 * support screens, and the logging of API calls, driving the app as a user would. Each test types
 * into fields, taps and waits for a toast, a navigation destination, a saved preference or a value
 * the TimeServer recorded, such as mobileIds, versions or fcmTokens. Putting a ResponseMessage in
 * server.messages under a method and path makes that route answer with the message instead of its
 * normal reply.
 */
package kz.renneza.app

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timeserver.TimeServer

class AccountTest : AppTest() {
    @Test
    fun signUpChecksTheFormThenSignsUpAndLogsIn() {
        launch()
        // A turn of the phone keeps the screen's view model, which must then lead the new screen.
        controller.recreate()
        // The recreated activity posts work to the main looper, so the form has to settle before
        // typing.
        idle()
        // An empty address is checked before the ITN, so the address prompt comes first.
        type(R.id.server_address, "")
        tap(R.id.signup)
        waitForToast("Заполните адрес сервера")
        type(R.id.server_address, address)
        // A five-digit ITN gets the prompt to fill in the ITN, not an answer from the server.
        type(R.id.itn, "12345")
        tap(R.id.signup)
        waitForToast("Заполните ИНН")

        // A well-formed ITN that the server does not know leads to its not-found message, and the
        // screen stays on sign-up.
        type(R.id.itn, "999999999999")
        tap(R.id.signup)
        waitForToast("Сотрудник с таким ИНН не найден")
        assertEquals(R.id.signUpFragment, destination())

        type(R.id.itn, itn)
        tap(R.id.signup)
        waitForToast("Устройство зарегистрировано: Иванов Иван")
        waitFor { destination() == R.id.workDayFragment }
        // The mobileId saved on the phone has to be the one the server recorded for this ITN.
        assertEquals(prefs.getString("mobileId", null), server.mobileIds[itn])
        assertEquals(address, prefs.getString("serverAddress", null))
    }

    @Test
    fun startLogsInAgainWithSavedSettings() {
        launchSignedUp()
        // chartWorkId is written only after the start-up login with the saved settings has
        // succeeded, so waiting for it waits for that login.
        waitFor { prefs.getString("chartWorkId", null) == "1" }
        // The login also sends the app version, which the server keeps per ITN.
        assertEquals("2.1.0", server.versions[itn])
    }

    @Test
    fun aLoginAnsweredWithAMessageShowsItAndStaysOnSignUp() {
        // A Warn message from login stands in for the normal reply, so the app must show it and
        // not go on to the work day.
        server.messages["POST /api/mobile/login"] = ResponseMessage(ResponseMessageStatus.Warn, "Устройство на проверке", 0)
        signedUp()
        launch()
        waitForToast("Устройство на проверке")
        // The sign-up button comes back enabled, so the user can try again.
        waitFor { view<TextView>(R.id.signup).isEnabled }
        assertEquals(R.id.signUpFragment, destination())
    }

    @Test
    fun loginSendsTheFcmToken() {
        launchSignedUp()
        waitFor { server.fcmTokens[itn] != null }
        assertEquals(FirebaseMessaging.getInstance().token.result, server.fcmTokens[itn])
    }

    @Test
    fun settingsKeepANewAddressOnlyAfterTheServersOk() {
        launchSignedUp()
        shadowOf(activity).clickMenuItem(R.id.settings)
        waitFor { destination() == R.id.settingsFragment }
        waitFor { view<TextView>(R.id.server_address).text.toString() == address }

        // Starting a server and stopping it at once leaves a port with nothing listening, so
        // saving that address fails with a transfer error.
        val closed = TimeServer().start().apply { stop() }
        type(R.id.server_address, "127.0.0.1:${closed.port}")
        tap(R.id.save)
        waitForToast("Ошибка передачи данных")
        // After the failure the old address is still the saved one.
        assertEquals(address, prefs.getString("serverAddress", null))

        val other = TimeServer().start()
        try {
            type(R.id.server_address, "127.0.0.1:${other.port}")
            tap(R.id.save)
            waitFor { prefs.getString("serverAddress", null) == "127.0.0.1:${other.port}" }
            // The save signs the same mobileId up on the new server before the address is kept.
            assertEquals(mobileId, other.mobileIds[itn])
            waitForToast("Устройство зарегистрировано: Иванов Иван")
        } finally {
            // Stopping in finally frees the second server even if a wait above times out.
            other.stop()
        }

        // The privacy policy link leaves the app through an ACTION_VIEW intent.
        tap(R.id.privacy_policy)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://company.example/policy.html"), intent.data)
    }

    @Test
    fun supportShowsAndKeepsTheOrganisationsContacts() {
        launchSignedUp()
        openTab(R.id.supportFragment)
        waitFor { view<TextView>(R.id.email).text.toString() == "support@company.example" }
        assertEquals("+7 700 000 00 00", view<TextView>(R.id.phone).text.toString())
        assertEquals("support@company.example", prefs.getString("orgEmail", null))
        assertEquals("+7 700 000 00 00", prefs.getString("orgPhone", null))

        // A reply that is not the contacts leaves the saved ones in place.
        server.messages["GET /api/organization"] = ResponseMessage(ResponseMessageStatus.Ok, "-", 0)
        // Leaving the tab and opening it again makes the screen ask for the contacts once more.
        openTab(R.id.workDayFragment)
        openTab(R.id.supportFragment)
        // The reply changes nothing on screen, so there is no condition to wait for; settle lets
        // it arrive before the check.
        settle()
        assertEquals("support@company.example", view<TextView>(R.id.email).text.toString())
    }

    @Test
    fun callsAreLoggedAndTheBodyStillReachesTheCaller() {
        // These calls bypass the app's screens, so the API's address and scheme are set here; the
        // local server is plain HTTP.
        API.useHttps = false
        API.serverAddress = address
        val body = runBlocking { API.signUp(SignUpRequest(mobileId, itn)).bodyAsText() }

        assertTrue(body.contains("Устройство зарегистрировано"))
        // Request and response lines are logged under the tag EttMobile.
        val logs = ShadowLog.getLogsForTag("EttMobile").map { it.msg }
        assertTrue(logs.any { it.startsWith("HTTP запрос POST /api/mobile/signUp") && it.contains("\"itn\":\"$itn\"") })
        // The logged response holds the same body the caller read, so logging it does not leave
        // the caller without the body.
        assertTrue(logs.any { it.startsWith("HTTP ответ POST /api/mobile/signUp") && it.contains(body) })
    }
}
