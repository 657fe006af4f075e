/*
 * Tests the first start of MainActivity with no saved sign-up and the toast shown when location
 * permissions are denied. The class runs on Robolectric without AppTest, so no server is started
 * and nothing is saved before launch.
 */
package kz.renneza.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.appbar.MaterialToolbar
import com.yandex.mapkit.MapKitFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsToolbarBottomBarAndSignUpScreen() {
        // Granted before setup here, while the second test leaves them ungranted.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<MaterialToolbar>(R.id.toolbar).visibility)
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottom_bar)
        assertEquals(View.VISIBLE, bottomBar.visibility)
        assertEquals(
            listOf("Рабочий день", "Задания", "Отчет", "Поддержка"),
            (0 until bottomBar.menu.size()).map { bottomBar.menu.getItem(it).title.toString() }
        )
        val navController = activity.findNavController(R.id.nav_host_fragment_content_main)
        // Nothing is saved yet, so navigation starts on the sign-up screen.
        assertEquals(R.id.signUpFragment, navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.signup).isShown)
        // The map library is started during setup.
        assertTrue(MapKitFactory.getInstance().isStarted)
    }

    @Test
    fun deniedLocationPermissionsAreReported() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without grants the activity asks for both location permissions at once.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList()
        )
        // The denial is fed straight into the activity's callback, as the system would deliver it.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        )
        // The toast is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast())
    }
}
