/*
 * Holds app-wide state on the main dispatcher: the latest location, a login flag and the number of
 * assignments with New or Received status. Logging in fetches the FCM token and starts an
 * assignment refresh. Each refresh fetches the list for the stored itn, then posts both the count
 * and the list to the shared assignments view model. Location collection and refresh coroutines
 * are kept in setter-guarded fields, so a new one cancels the one it replaces.
 */
package kz.renneza.app

import dev.icerock.moko.geo.LatLng
import dev.icerock.moko.geo.LocationTracker
import dev.icerock.moko.mvvm.livedata.LiveData
import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import io.ktor.client.call.body
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object Global : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main
    private var job: Job? = null
        set(value) {
            // Cancelling before storing means a second setLocationTracker call stops the first
            // collector, so only one tracker writes the location.
            job?.cancel()
            field = value
        }

    private val _locationLiveData = MutableLiveData<LatLng?>(null)
    val locationLiveData: LiveData<LatLng?> get() = _locationLiveData

    val isLoggedInLiveData = MutableLiveData(false)
    val notBeganAssignmentsCount = MutableLiveData(0)

    private var receivedNotificationJob: Job? = null
        set(value) {
            // Assigning the job that is already stored does nothing, so a running refresh is never
            // cancelled by being set again.
            if (field != value) {
                field?.cancel()
                field = value
            }
        }

    fun loggedIn() {
        launch {
            try {
                // A token failure is only printed and does not stop the count refresh below.
                getFcmToken()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        updateAssignmentsCount()
    }

    fun updateAssignmentsCount(allAssignments: List<Assignment>) {
        // For one New, one Received and one assignment of any other status, this posts 2.
        notBeganAssignmentsCount.postValue(allAssignments.filter {
            it.status == AssignmentStatus.New || it.status == AssignmentStatus.Received
        }.size)
    }

    fun updateAssignmentsCount() {
        // Without an itn, nothing is requested and the previous count stays.
        val itn = settings.itn ?: return
        // Starting a refresh cancels any one still running, so only the latest result is posted.
        receivedNotificationJob = launch {
            // A failed refresh keeps the last count and list.
            try {
                val response = API.getAssignments(itn)
                val all = response.call.body<List<Assignment>>()
                updateAssignmentsCount(all)
                ViewModels.assignments.list.postValue(all)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun receivedNotification() {
        updateAssignmentsCount()
    }

    fun setLocationTracker(
        locationTracker: LocationTracker,
        checkFakeGps: () -> Unit = { }
    ) {
        val flow = locationTracker.locationsFlow
        try {
            job = launch {
                // Errors from collection, including cancellation, end the collector quietly.
                runCatching {
                    flow.collect { latLng ->
                        checkFakeGps()
                        _locationLiveData.value = latLng
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tracking starts in its own coroutine, so its failure is logged separately from the
        // collector.
        launch {
            try {
                locationTracker.startTracking()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
