package kz.renneza.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import timeserver.TimeServer

/** Runs the app in Robolectric against the stand-in time server, as a user would use it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val itn = "123456789012"
    val mobileId = "test-mobile-id"
    lateinit var server: TimeServer
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val address get() = "127.0.0.1:${server.port}"
    /** What escaped the app's own catches on the main thread; a phone would close the app. */
    val crashes = mutableListOf<Throwable>()
    val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server = TimeServer().start()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // Global outlives a test in Robolectric's sandbox: each test starts with no fix.
        Global::class.java.getDeclaredField("_locationLiveData").apply { isAccessible = true }
            .let { (it.get(Global) as dev.icerock.moko.mvvm.livedata.MutableLiveData<*>).ld().value = null }
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stopServer() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Starts the app as an employee who signed up on the stand-in earlier. */
    fun launchSignedUp(itn: String = this.itn): MainActivity {
        signedUp(itn)
        launch()
        waitFor { destination() == R.id.workDayFragment }
        return activity
    }

    fun signedUp(itn: String = this.itn) {
        server.mobileIds[itn] = mobileId
        prefs.edit().putString("itn", itn).putString("mobileId", mobileId).putString("serverAddress", address).apply()
    }

    fun launch(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** A GPS fix as the platform's LocationManager would deliver it. */
    fun giveFix(latitude: Double = 43.2389, longitude: Double = 76.8897, mock: Boolean = false) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The tracker asks for one fix a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            isMock = mock
        })
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets a call that can show nothing, as one that fails, answer and come back to the main thread. */
    fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; network calls answer
     * on other threads.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun destination() = activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id

    fun <V : View> view(id: Int): V = activity.findViewById(id)

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun tap(id: Int) {
        assertTrue(view<View>(id).performClick())
        idle()
    }

    fun openTab(id: Int) {
        view<View>(id).performClick()
        waitFor { destination() == id }
    }

    fun waitForToast(text: String) = waitFor { ShadowToast.showedToast(text) }
}
