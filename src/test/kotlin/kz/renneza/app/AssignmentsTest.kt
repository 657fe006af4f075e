/*
 * Tests the assignments tab, the detail screen, starting and finishing an assignment, copying
 * coordinates, push notifications and opening an assignment from a notification intent. The
 * server's list has four assignments, of which the first two are new; the bottom bar badge counts
 * those. openAssignment opens the tab, waits until the row at the given position is laid out, taps
 * it and waits until the detail screen shows a title. server.messages replaces a route's reply
 * with a message to check how each screen shows it.
 */
package kz.renneza.app

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AssignmentsTest : AppTest() {
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Null until the app has set a badge on the assignments tab.
     */
    private fun badge() = view<BottomNavigationView>(R.id.bottom_bar).getBadge(R.id.assignmentsFragment)

    private fun list() = view<RecyclerView>(R.id.list)

    private fun openAssignment(position: Int) {
        openTab(R.id.assignmentsFragment)
        // Both the full count and a bound view holder are needed before the row can be tapped.
        waitFor { list().adapter!!.itemCount == 4 && list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The title is filled only once the assignment has arrived, so an empty title means the
        // details are still loading.
        waitFor { destination() == R.id.assignmentFragment && text(R.id.title).isNotEmpty() }
    }

    /**
     * Built with the same action and errandId extra that the notification's content intent
     * carries.
     */
    private fun notificationIntent(errandId: String) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .setAction("kz.renneza.app").putExtra("errandId", errandId)

    @Test
    fun listShowsEachAssignmentWithItsStatusAndTheBadgeCountsNewOnes() {
        launchSignedUp()
        openTab(R.id.assignmentsFragment)
        // childCount reaching 4 means every row is bound, so each has a view holder below.
        waitFor { list().adapter!!.itemCount == 4 && list().childCount == 4 }
        val rows = (0 until 4).map { list().findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(
            listOf("Осмотр склада", "Отчет за неделю", "Встреча с клиентом", "Инвентаризация"),
            rows.map { it.findViewById<TextView>(R.id.title).text.toString() }
        )
        val icons = rows.map { it.findViewById<ImageView>(R.id.status) }
        // Grey marks the two new assignments, orange the third and green the fourth, each tinting
        // the icon through a MULTIPLY filter.
        assertEquals(
            listOf(Color.Grey, Color.Grey, Color.Orange, Color.Green).map { PorterDuffColorFilter(it, PorterDuff.Mode.MULTIPLY) },
            icons.map { it.colorFilter }
        )
        assertEquals(
            listOf(R.drawable.ic_exclamation, R.drawable.ic_exclamation, R.drawable.ic_exclamation, R.drawable.ic_check),
            icons.map { shadowOf(it.drawable).createdFromResId }
        )
        // The two grey, new rows are the ones the badge counts.
        waitFor { badge()?.number == 2 }
        assertTrue(badge()!!.isVisible)
    }

    @Test
    fun anAssignmentShowsItsDetailsAndPlacemark() {
        launchSignedUp()
        openAssignment(0)
        assertEquals("Осмотр склада", text(R.id.title))
        assertEquals("Проверить склад №3", text(R.id.description))
        assertEquals("Новое", text(R.id.status))
        // The text is rounded to six decimals: 43.238949123 is shown as 43.238949.
        assertEquals("43.238949, 76.889709", text(R.id.coordinates))
        assertFalse(view<View>(R.id.beginTime).isShown)
        assertFalse(view<View>(R.id.endTime).isShown)
        val map = view<MapView>(R.id.map_view)
        assertTrue(map.isShown)
        // The placemark and the camera use the full value, not the rounded text.
        assertEquals(Point(43.238949123, 76.889709), map.map.mapObjects.placemarkList.single().geometry)
        assertEquals(Point(43.238949123, 76.889709), map.map.cameraPosition?.target)
    }

    @Test
    fun beginAndEndChangeTheStatusAndTheBadge() {
        launchSignedUp()
        openAssignment(0)
        waitFor { view<View>(R.id.begin).isEnabled }
        // No location has been given yet, so beginning is refused and the status stays new.
        tap(R.id.begin)
        waitForToast("Ваше местоположение не удалось определить")
        waitFor { view<View>(R.id.begin).isEnabled }
        assertEquals("Новое", text(R.id.status))

        // Once a location is known, the same tap begins the assignment.
        giveFix()
        tap(R.id.begin)
        waitFor { text(R.id.status) == "Выполняется" }
        assertTrue(view<View>(R.id.beginTime).isShown)
        assertTrue(text(R.id.beginTime).endsWith(" Начато"))
        assertTrue(view<View>(R.id.end).isShown)
        // The assignment is no longer new, so the badge goes from 2 to 1.
        waitFor { badge()?.number == 1 }

        waitFor { view<View>(R.id.end).isEnabled }
        tap(R.id.end)
        waitFor { text(R.id.status) == "Завершено" }
        assertTrue(text(R.id.endTime).endsWith(" Завершено"))
        assertFalse(view<View>(R.id.begin).isShown)
        assertFalse(view<View>(R.id.end).isShown)
    }

    @Test
    fun tappingTheCoordinatesCopiesThem() {
        launchSignedUp()
        openAssignment(0)
        val coordinates = view<TextView>(R.id.coordinates)
        (coordinates.text as Spanned).getSpans(0, coordinates.length(), ClickableSpan::class.java).single().onClick(coordinates)
        waitForToast("Координаты скопированы")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets the rounded text as shown, not the full-precision value.
        assertEquals("43.238949, 76.889709", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aPushPostsANotificationAndRefreshesTheBadge() {
        launchSignedUp()
        waitFor { badge()?.number == 2 }
        // Changes a2 on the server directly, so the badge refresh that the push sets off must find
        // one new assignment instead of two.
        runBlocking { API.changeAssignmentStatus(ChangeAssignment("a2", true, null)) }

        // The push helper builds a RemoteMessage from notification title and body keys plus an
        // errandId data entry.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        fun push(errandId: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notification.title", "Новое задание")
            putString("notification.body", "Осмотр склада")
            putString("errandId", errandId)
        }))
        push("a1")

        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val notification = notifications.allNotifications.single()
        // The notification is posted on default_channel.
        assertEquals("default_channel", notification.channelId)
        assertEquals("Новое задание", notification.extras.getString("android.title"))
        assertEquals("Осмотр склада", notification.extras.getCharSequence("android.text").toString())
        // The content intent opens MainActivity with the action and errandId that
        // notificationIntent also uses.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("kz.renneza.app", intent.action)
        assertEquals("a1", intent.getStringExtra("errandId"))
        waitFor { badge()?.number == 1 }

        // A second push leaves the first notification opening its own assignment.
        push("a3")
        // Both notifications are still there, each with its own errandId.
        assertEquals(
            setOf("a1", "a3"),
            notifications.allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("errandId") }.toSet()
        )
        // A refresh that gets no list keeps the count.
        server.messages["GET /api/assignments"] = ResponseMessage(ResponseMessageStatus.Ok, "-", 0)
        push("a4")
        // A list that is not assignments changes nothing visible, so settle gives the refresh time
        // to land before the count is checked.
        settle()
        assertEquals(1, badge()?.number)
    }

    @Test
    fun messagesInPlaceOfAnAssignmentOrItsLocationRuleAreShown() {
        launchSignedUp()
        openAssignment(0)
        // A turn of the phone: the screen comes again on the same view model.
        controller.recreate()
        // The recreated screen shows the coordinates and an enabled begin button again without the
        // assignment being opened anew.
        waitFor { text(R.id.coordinates) == "43.238949, 76.889709" && view<View>(R.id.begin).isEnabled }

        // A Warn from the location rule check is shown in place of beginning, and the status stays
        // new.
        server.messages["GET /api/errand/needLocation"] = ResponseMessage(ResponseMessageStatus.Warn, "Поручение приостановлено", 0)
        tap(R.id.begin)
        waitForToast("Поручение приостановлено")
        waitFor { view<View>(R.id.begin).isEnabled }
        assertEquals("Новое", text(R.id.status))

        server.messages["GET /api/assignment"] = ResponseMessage(ResponseMessageStatus.Warn, "Задание отозвано", 0)
        // Recreating makes the screen load the assignment again, which now answers with a Warn
        // message.
        controller.recreate()
        waitForToast("Задание отозвано")
    }

    @Test
    fun aNotificationIntentOpensItsAssignment() {
        signedUp()
        // Launching with a notification intent goes straight to that assignment rather than the
        // work day.
        launch(notificationIntent("a1"))
        waitFor { destination() == R.id.assignmentFragment && text(R.id.title) == "Осмотр склада" }

        // A new intent for the running activity switches the screen to the other assignment.
        controller.newIntent(notificationIntent("a3"))
        waitFor { text(R.id.title) == "Встреча с клиентом" }
        assertEquals(R.id.assignmentFragment, destination())
    }
}
