/*
 * Drives a QR scanning screen. scan() puts the screen back into the scanning state, and
 * checkQrCode() sends the scanned token to the API together with the stored ITN, the mobile ID and
 * the current location, reporting progress through the status text. The read-only scanning and
 * scanAgainVisible flags change only on an HTTP 200 reply, which stops scanning and shows the
 * rescan option. Only one check runs at a time: job holds the launched coroutine, and scans that
 * arrive while it is active are ignored.
 */
package kz.renneza.app

import dev.icerock.moko.geo.LatLng
import dev.icerock.moko.mvvm.livedata.LiveData
import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScannerViewModel : ViewModel() {

    var job: Job? = null

    val status = MutableLiveData("")
    private val _scanning = MutableLiveData(true)
    private val _scanAgainVisible = MutableLiveData(false)

    val scanning: LiveData<Boolean>
        get() = _scanning
    val scanAgainVisible: LiveData<Boolean>
        get() = _scanAgainVisible

    fun scan() {
        _scanning.postValue(true)
        _scanAgainVisible.postValue(false)
        status.postValue("")
    }

    fun checkQrCode(text: String) {
        val itn = settings.itn
        // A missing ITN or mobile ID ends the check before any coroutine starts, and it is
        // reported through showMessage rather than the status text.
        if (itn == null) {
            showMessage("Ошибка: отсутствует ИНН")
            return
        }
        val mobileId = settings.mobileId
        if (mobileId == null) {
            showMessage("Ошибка: отсутствует ID устройства")
            return
        }

        if (job?.isActive != true) {
            job = viewModelScope.launch {
                // Wait until a location is available
                var latLng: LatLng? = Global.locationLiveData.value
                // This polls every 100 ms with no timeout, so while no location arrives the job
                // stays active and later scans are dropped.
                while (latLng == null) {
                    status.postValue("Получение местоположения")
                    delay(100L)
                    latLng = Global.locationLiveData.value
                }
                try {
                    val result = API.checkQrToken(
                        CheckQrTokenRequest(
                            ActionTokenId = text,
                            INN = itn,
                            MobileId = mobileId,
                            location = Location(
                                lat = latLng.latitude,
                                lon = latLng.longitude,
                            ),
                        )
                    )
                    when (result.status.value) {
                        200 -> {
                            status.postValue("Сканирование завершено")
                            _scanning.postValue(false)
                            _scanAgainVisible.postValue(true)
                        }
                        // A 400 reply leaves scanning true and the rescan option hidden.
                        400 -> {
                            status.postValue("Неверный QR-код")
                        }
                        else -> {
                            status.postValue("Ошибка передачи данных")
                        }
                    }
                } catch (e: Exception) {
                    // Network or parsing exceptions get the same status text as an unexpected
                    // status code.
                    e.printStackTrace()
                    status.postValue("Ошибка передачи данных")
                }
            }
        }
    }
}
