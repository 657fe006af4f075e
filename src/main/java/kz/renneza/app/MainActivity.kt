/*
 * Single activity that hosts the navigation graph, the toolbar and the bottom bar, and starts
 * Yandex MapKit. During onCreate it inflates the layout, asks for location permissions, and starts
 * the location tracker only if both are granted. The tracker's callback runs checkFakeGps, which
 * hides the bottom bar and shows a blocking overlay when the last GPS fix comes from a mock
 * provider. Notification intents with the app's action open the matching assignment screen.
 */
package kz.renneza.app

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.yandex.mapkit.MapKitFactory
import dev.icerock.moko.geo.LocationTracker
import dev.icerock.moko.mvvm.utils.bindNotNull
import dev.icerock.moko.permissions.PermissionsController
import kz.renneza.app.databinding.MainActivityBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: MainActivityBinding
    private lateinit var manager: LocationManager

    /**
     * A permission missing from the result map counts as denied, because only an explicit true
     * passes. The tracker starts only when every entry in REQUIRED_PERMISSIONS is granted.
     */
    private val requestLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val deniedPermission = REQUIRED_PERMISSIONS.firstOrNull { permissions[it] != true }
            if (deniedPermission != null) {
                showMessage(getString(R.string.permissions_not_granted))
            } else {
                initLocationTracker()
            }
        }

    /**
     * The instance initializer runs before onCreate, so the key is set before
     * MapKitFactory.initialize is called.
     */
    init {
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this activity through a shared `context` reference, which onDestroy clears.
        context = this
        init()

        MapKitFactory.initialize(this)

        // The request is launched on every onCreate, including after the activity is recreated.
        requestLocationPermission.launch(REQUIRED_PERMISSIONS)

        handleNotificationExtras(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationExtras(intent)
    }

    /**
     * Only the "kz.renneza.app" action is handled. Global.receivedNotification is called even when
     * there is no errandId extra. Navigation errors are printed and swallowed so a bad intent
     * cannot crash the activity.
     */
    private fun handleNotificationExtras(intent: Intent?) {
        try {
            when (intent?.action) {
                "kz.renneza.app" -> {
                    intent.getStringExtra("errandId")?.let {
                        navController().navigate(NavGraphDirections.actionGlobalAssignmentFragment(it))
                    }
                    Global.receivedNotification()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = navController()
        setSupportActionBar(binding.toolbar)
        // These destinations count as top level, so the toolbar shows no up arrow on them.
        binding.toolbar.setupWithNavController(
            navController,
            AppBarConfiguration.Builder(
                R.id.signUpFragment, R.id.workDayFragment, R.id.assignmentsFragment,
                R.id.reportFragment, R.id.supportFragment
            ).build()
        )
        binding.bottomBar.setupWithNavController(navController)

        // The badge follows Global.notBeganAssignmentsCount while the activity is alive, and a
        // count of zero hides it.
        binding.bottomBar.getOrCreateBadge(R.id.assignmentsFragment).let { badge ->
            Global.notBeganAssignmentsCount.bindNotNull(this) { count ->
                badge.isVisible = count != 0
                badge.number = count
            }
        }

        // manager must be assigned here, before any checkFakeGps callback can run.
        manager = getSystemService(LOCATION_SERVICE) as LocationManager
    }

    private fun initLocationTracker() {
        // The tracker is bound to this activity's lifecycle and fragment manager. checkFakeGps is
        // passed to Global as the callback.
        Global.setLocationTracker(LocationTracker(PermissionsController(applicationContext = this)).also {
            it.bind(lifecycle, this, supportFragmentManager)
        }) {
            checkFakeGps()
        }
    }

    /**
     * With no last known GPS fix, nothing changes. A mock fix swaps the bottom bar for the
     * blocking overlay, and a real fix swaps them back.
     */
    fun checkFakeGps() {
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
            val isMock = it.isFromMockProvider
            binding.bottomBar.visibility = if (isMock) View.GONE else View.VISIBLE
            binding.blockingApplication.root.visibility = if (isMock) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        // MapKit is stopped before super.onStop, the reverse of the order in onStart.
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }


    override fun onDestroy() {
        // Clearing the shared reference keeps it from pointing at a destroyed activity.
        context = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item is handled here; every other item goes to the default handling.
        if (item.itemId != R.id.settings) return super.onOptionsItemSelected(item)
        navController().navigate(NavGraphDirections.actionGlobalSettingsFragment())
        return true
    }

    private fun navController(): NavController =
        findNavController(R.id.nav_host_fragment_content_main)

    /**
     * Both fine and coarse location have to be granted; the permission callback checks them in
     * this order.
     */
    private val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
