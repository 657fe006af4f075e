package kz.renneza.app

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import dev.icerock.moko.resources.StringResource
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.tasks.await

var context: Activity? = null
  set(value) {
    field = value
    // Preferences are rebound to each new activity; clearing the context keeps the previous
    // settings.
    if (value != null) {
      settingsRaw =
        com.russhwolf.settings.AndroidSettings(
          value.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        )
    }
  }

fun StringResource.getString(): String =
  context?.getString(resourceId) ?: throw IllegalStateException("context is not set")

fun showMessage(text: String) {
  // Runs on the UI thread, so callers may be on any thread. Does nothing without a context.
  context?.let { activity -> activity.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_LONG).show() } }
}

fun View.bindClick(block: () -> Unit) {
  setOnClickListener { block() }
}

fun getSystemType(): Int = SystemType.Android

fun createHttpEngine(): HttpClientEngine = OkHttp.create {
  addInterceptor(LoggingInterceptor())
}

fun createUuid(): String = java.util.UUID.randomUUID().toString()

suspend fun getFcmToken() {
  // Suspends until Firebase returns the token and throws if the task fails.
  val token = FirebaseMessaging.getInstance().token.await()
  Log.d("EttMobile", "FCM token: $token")
  // The token is only sent once both the ITN and the mobile id are known
  val itn = settings.itn ?: return
  val mobileId = settings.mobileId ?: return
  API.sendFcmToken(FcmTokenRequest(itn, mobileId, token))
}

/**
 * month is 1-based and Calendar.MONTH is 0-based: month 1 becomes index 0, shown as January.
 * The day is set to the 1st first, so that on the 31st month 2 does not roll over into March.
 * "LLLL" gives the standalone full month name.
 */
fun getStandaloneMonthName(month: Int): String {
  return SimpleDateFormat("LLLL", Locale.getDefault()).format(
    Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, month - 1) }.time
  )
}

fun copyToClipboard(text: String) {
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
    // The text is used as both the clip label and its content.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
