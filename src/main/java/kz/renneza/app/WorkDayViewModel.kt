/*
 * Runs a work-day screen: it reads from API whether the user's work day is open or closed and lets
 * them open or close it, exposing the outcome through LiveData fields a view binds to. init
 * fetches the current status and viewDayStatus maps it onto the status text and onto which of the
 * begin and end buttons is visible. changeDayStatus sends the change, with the last known location
 * when there is one, and calls init again when the server answers with a message. setLoading ties
 * the loading indicator to disabling both buttons, and every request path ends by calling it with
 * false.
 */
package kz.renneza.app

import dev.icerock.moko.geo.LatLng
import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel

import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * The listener turns server date-times into display text for the status line.
 */
class WorkDayViewModel(var listener: WorkDayViewModelListener) : ViewModel() {
    val status: MutableLiveData<String> = MutableLiveData("")
    val beginVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val endVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set to false while a request runs and restored through setLoading.
     */
    val beginEndEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val loadingVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * ignoreUnknownKeys lets WorkDayStatus decode even when the server sends fields it does not
     * declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun init() {
        val itn = settings.itn
        if (itn == null) {
            showMessage("Требуется войти заново.")

            beginVisible.postValue(false)
            endVisible.postValue(false)
            status.postValue("")
        } else {
            beginEndEnabled.postValue(false)

            viewModelScope.launch {
                // индикатор загрузки показывается, только если ответ задерживается
                val job = async {
                    delay(1_000)

                    loadingVisible.postValue(true)
                }

                try {
                    val response = API.checkWorkDayStarted(itn)

                    val responseText = response.bodyAsText()
                    // The literal body null, in any letter case, means no day record exists; any
                    // other body is decoded as WorkDayStatus.
                    val dayStatus = if (responseText.lowercase() == "null") null
                    else json.decodeFromString<WorkDayStatus>(responseText)

                    if (dayStatus != null) viewDayStatus(dayStatus)
                    else {
                        status.postValue("Рабочий день не начат")
                        beginVisible.postValue(true)
                        endVisible.postValue(false)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // Leaving the screen cancels the request, which is no failure to show.
                    if (ex !is CancellationException) showMessage("Ошибка передачи данных")
                }

                // Cancelling here keeps a late indicator from showing after setLoading(false) has
                // hidden it.
                job.cancel()

                setLoading(false)
            }
        }
    }

    fun beginDay() {
        changeDayStatus(true)
    }

    /**
     * Passing true shows the indicator and disables begin and end; passing false does the reverse.
     */
    fun setLoading(enabled: Boolean) {
        loadingVisible.postValue(enabled)
        beginEndEnabled.postValue(!enabled)
    }

    /**
     * A null workdayClose means the day is still open, so only End is offered; a closed day shows
     * its close time and offers Begin again.
     */
    fun viewDayStatus(response: WorkDayStatus) {
        if (response.workdayClose == null) {
            status.postValue("Рабочий день начат\n" + listener.serverDtToView(response.workdayOpen))

            beginVisible.postValue(false)
            endVisible.postValue(true)
        } else {
            status.postValue("Рабочий день завершен\n" + listener.serverDtToView(response.workdayClose))

            beginVisible.postValue(true)
            endVisible.postValue(false)
        }
    }

    /**
     * true opens the day and false closes it. The location is read once before launching, so the
     * value sent is the one at the moment of the call.
     */
    fun changeDayStatus(isStarted: Boolean) {

        val itn = settings.itn
        val mobileId = settings.mobileId
        val location: LatLng? = Global.locationLiveData.value

        if (itn == null || mobileId == null) {
            showMessage("Требуется войти заново.")
            return
        }

        setLoading(true)

        viewModelScope.launch {
            try {
                val sendLocationStatus = API.checkSendLocation(itn)

                val sendLocationStatusText = sendLocationStatus.bodyAsText()
                // Only the exact text true makes the location required; unlike the null check in
                // init, this comparison is case-sensitive.
                if (sendLocationStatusText == "true") {
                    if (location == null) {
                        showMessage("Местоположение неопределено")
                        setLoading(false)
                        return@launch
                    }
                }

                val response = API.setWorkDay(
                    WorkDay(
                        itn,
                        isStarted,
                        mobileId,
                        location?.let { Location(it.latitude, it.longitude) }
                    )
                )
                if (!response.status.isSuccess()) {
                    val errorText = response.bodyAsText()

                    // A 400 body is shown as it is, while other failures get the generic text; the
                    // throw skips to the outer catch, which only logs.
                    if (response.status.value == 400) showMessage(errorText)
                    else showMessage("Ошибка передачи данных")

                    throw IllegalStateException(errorText)
                }

                val message =
                    try {
                        // If the body does not decode as ResponseMessage, the result is null and
                        // the reply is read as WorkDayStatus instead.
                        response.body<ResponseMessage>()
                    } catch (ex: Exception) {
                        null
                    }
                if (message != null) {
                    if (message.status == ResponseMessageStatus.Error) {
                        showMessage(message.body)
                        throw IllegalStateException(message.body)
                    } else {
                        // Any other message carries no status: it is shown and the status read
                        // again.
                        showMessage(message.body)
                        setLoading(false)
                        init()
                        // Returning here skips the final setLoading(false), which has already been
                        // called above.
                        return@launch
                    }
                }

                val workDayStatus =
                    try {
                        response.body<WorkDayStatus>()
                    } catch (ex: Exception) {
                        showMessage("Ошибка передачи данных")
                        // Rethrowing sends control to the outer catch, after which loading is
                        // still cleared.
                        throw ex
                    }

                viewDayStatus(workDayStatus)

            } catch (ex: Exception) {
                // уже обработано
                ex.printStackTrace()
            }

            // This runs after success and after any caught exception, so the buttons are enabled
            // again either way.
            setLoading(false)
        }
    }
}
