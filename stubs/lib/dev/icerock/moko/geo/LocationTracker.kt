// Stand-in for moko-geo's LocationTracker (see README): moko-geo reads fixes only through Google
// Play services' fused location, which these machines lack, so this one hands on to the platform's
// LocationManager and its GPS provider.
package dev.icerock.moko.geo

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dev.icerock.moko.permissions.PermissionsController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class LocationTracker(val permissionsController: PermissionsController) {
    private val locations = MutableSharedFlow<LatLng>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private var locationManager: LocationManager? = null
    private val listener = LocationListener { location ->
        locations.tryEmit(LatLng(location.latitude, location.longitude))
    }

    val locationsFlow: Flow<LatLng> get() = locations

    fun bind(lifecycle: Lifecycle, context: Context, fragmentManager: FragmentManager) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stopTracking()
        })
    }

    /**
     * The caller asks for the location permissions first, as MainActivity does.
     */
    @SuppressLint("MissingPermission")
    suspend fun startTracking() {
        val manager = checkNotNull(locationManager) { "LocationTracker is not bound" }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
    }

    fun stopTracking() {
        locationManager?.removeUpdates(listener)
    }
}
