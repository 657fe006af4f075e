/*
 * Loads one assignment by its id from the API, maps it into observable fields for a details
 * screen, and lets the user begin or end it. Set id before calling init, which runs loadAssignment
 * in viewModelScope. begin and end go through changeStatus, which checks whether location is
 * required, sends the change and then calls loadAssignment again to refresh the fields. The
 * private assignment field holds the last loaded assignment; it is written only by loadAssignment
 * and read by changeStatus. setLoading keeps the loading indicator and the enabled state of the
 * begin/end buttons opposite to each other.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AssignmentViewModel : ViewModel() {
    /**
     * Must be set before init; while it is null, loadAssignment returns at once and every field
     * keeps its default.
     */
    var id: String? = null

    val title = MutableLiveData("")
    val description = MutableLiveData("")
    val status = MutableLiveData("")
    val statusIcon = MutableLiveData<String?>(Image.exclamation)
    val statusColor = MutableLiveData(Color.Grey)
    val location = MutableLiveData<Location?>(null)
    val coordinates = MutableLiveData("")
    val locationVisible = MutableLiveData(false)
    val beginVisible = MutableLiveData(false)
    val endVisible = MutableLiveData(false)
    val beginEndEnabled = MutableLiveData(true)
    val loadingVisible = MutableLiveData(false)
    val beginTime = MutableLiveData("")
    val beginTimeVisible = MutableLiveData(false)
    val endTime = MutableLiveData("")
    val endTimeVisible = MutableLiveData(false)

    /**
     * Stays null until a load succeeds, so begin and end do nothing before that.
     */
    private var assignment: Assignment? = null

    fun init() {
        // The buttons stay disabled for the whole load; setLoading(false) below enables them again
        // even when the load fails.
        beginEndEnabled.postValue(false)
        viewModelScope.launch {
            // show the loading indicator only if loading takes longer than a second
            val task = async {
                delay(1000)
                loadingVisible.postValue(true)
            }
            try {
                loadAssignment()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cancelling stops the indicator from appearing after a load shorter than a second; if
            // the delay has already fired, setLoading(false) hides it.
            task.cancel()
            setLoading(false)
        }
    }

    private suspend fun loadAssignment() {
        val errandId = id ?: return

        val response: HttpResponse = API.getAssignment(errandId)

        if (!response.status.isSuccess()) {
            val responseText = response.bodyAsText()
            // A 400 body is shown to the user as is, and any other failure gets a generic text;
            // the throw then stops the fields from being updated.
            if (response.status.value == 400) {
                showMessage(responseText)
            } else {
                showMessage("Ошибка передачи данных")
            }

            throw IllegalStateException(responseText)
        }

        // the server may answer with a ResponseMessage instead of the expected payload; whatever its
        // status, it is shown and no assignment is loaded
        val message: ResponseMessage? = try {
            // If the body deserializes as a ResponseMessage, it counts as a message; if that
            // fails, it is read as the normal payload.
            response.call.body()
        } catch (ex: Exception) {
            null
        }

        val assignment: Assignment = if (message != null) {
            showMessage(message.body)
            throw IllegalStateException(message.body)
        } else {
            try {
                response.call.body()
            } catch (ex: Exception) {
                showMessage("Ошибка передачи данных")
                throw ex
            }
        }

        this.assignment = assignment
        title.postValue(assignment.errand.name)
        status.postValue(when (assignment.status) {
            // New and Received both count as new, and both allow beginning (see beginVisible
            // below).
            AssignmentStatus.New, AssignmentStatus.Received -> "Новое"
            AssignmentStatus.Started -> "Выполняется"
            AssignmentStatus.Completed -> "Завершено"
            else -> "Неизвестный статус"
        })
        description.postValue(assignment.errand.description ?: "")
        // When startErrand is null, this text contains "null", but beginTimeVisible on the next
        // lines hides it; the same holds for the end time.
        beginTime.postValue("${assignment.startErrand?.serverDtToView()} Начато")
        endTime.postValue("${assignment.closeErrand?.serverDtToView()} Завершено")
        beginTimeVisible.postValue(assignment.startErrand != null)
        endTimeVisible.postValue(assignment.closeErrand != null)
        // Builds a list item view model so the icon and colour match that item's mapping for the
        // same assignment.
        val item = AssignmentItemViewModel(assignment)
        statusIcon.postValue(item.image)
        statusColor.postValue(item.imageColor)
        val lat = assignment.errand.latitude
        val lng = assignment.errand.longitude
        if (lat != null && lng != null) {
            locationVisible.postValue(true)
            coordinates.postValue(lat.coordToStr() + ", " + lng.coordToStr())
            location.postValue(Location(lat, lng))
        } else {
            locationVisible.postValue(false)
        }
        beginVisible.postValue(assignment.status == AssignmentStatus.New || assignment.status == AssignmentStatus.Received)
        endVisible.postValue(assignment.status == AssignmentStatus.Started)
    }

    // keeps at most 6 digits after the decimal point
    private fun Double.coordToStr(): String {
        val str = toString()
        // Keeps the integer part, including any minus sign, plus seven characters: the dot and six
        // digits. For example, 43.2567891234 keeps 2 + 7 = 9 characters, giving "43.256789"; a
        // shorter string such as "43.5" is left as is.
        return str.take(str.substringBefore('.').length + 7)
    }

    fun coordinatesClick() {
        // Copies the shown text, which is empty if the assignment had no coordinates.
        copyToClipboard(coordinates.value)
        showMessage("Координаты скопированы")
    }

    /**
     * Does nothing unless the cached status equals requiredCurrentStatus. newStatus is true from
     * begin and false from end.
     */
    private fun changeStatus(requiredCurrentStatus: Int, newStatus: Boolean) {
        val assignment = assignment ?: return
        if (assignment.status != requiredCurrentStatus) {
            return
        }

        // Set before launching, so the buttons are disabled at once and a second tap cannot start
        // another change.
        setLoading(true)
        viewModelScope.launch {
            try {
                val assignmentNeedLocationResponse: HttpResponse =
                    API.checkAssignmentNeedLocation(
                        assignment.errandId
                    )

                if (!assignmentNeedLocationResponse.status.isSuccess()) {
                    val responseText = assignmentNeedLocationResponse.bodyAsText()
                    if (assignmentNeedLocationResponse.status.value == 400) {
                        showMessage(responseText)
                    } else {
                        showMessage("Ошибка передачи данных")
                    }

                    throw IllegalStateException(responseText)
                }

                val needLocationMessage: ResponseMessage? = try {
                    assignmentNeedLocationResponse.call.body()
                } catch (ex: Exception) {
                    null
                }

                // A message of any status stands in place of the answer: it is shown and the change
                // is not sent.
                val needLocation: Boolean = if (needLocationMessage != null) {
                    showMessage(needLocationMessage.body)
                    throw IllegalStateException(needLocationMessage.body)
                } else {
                    try {
                        assignmentNeedLocationResponse.call.body()
                    } catch (ex: Exception) {
                        showMessage("Ошибка передачи данных")
                        throw ex
                    }
                }

                // Read once from Global; when it is available, it is sent even if the server does
                // not require it.
                val location = Global.locationLiveData.value
                if (needLocation && location == null) {
                    showMessage("Ваше местоположение не удалось определить")
                    // The early return skips the reset at the end of the coroutine, so loading is
                    // cleared here.
                    setLoading(false)
                    return@launch
                }

                val changeAssignment = ChangeAssignment(
                    assignment.id,
                    newStatus,
                    location?.let { AssignmentLocation(it.latitude, it.longitude) }
                )

                val changeAssignmentResponse: HttpResponse =
                    API.changeAssignmentStatus(
                        changeAssignment
                    )

                if (!changeAssignmentResponse.status.isSuccess()) {
                    val responseText = changeAssignmentResponse.bodyAsText()
                    if (changeAssignmentResponse.status.value == 400) {
                        showMessage(responseText)
                    } else {
                        showMessage("Ошибка передачи данных")
                    }

                    throw IllegalStateException(responseText)
                }

                val message: ResponseMessage? = try {
                    changeAssignmentResponse.call.body()
                } catch (ex: Exception) {
                    null
                }
                // Only Error messages are shown; any other message, or none, lets the reload go
                // ahead.
                if (message != null && message.status == ResponseMessageStatus.Error) {
                    showMessage(message.body)
                }

                // Reloads to show the new status; this also replaces the cached assignment used by
                // the next status check.
                loadAssignment()

                // The assignments count is refreshed only after beginning, not after ending.
                if (requiredCurrentStatus == AssignmentStatus.New || requiredCurrentStatus == AssignmentStatus.Received) {
                    Global.updateAssignmentsCount()
                }
            } catch (ex: Exception) {
                // Most failures have already shown a message; catching here ensures
                // setLoading(false) still runs.
                ex.printStackTrace()
            }
            setLoading(false)
        }
    }

    private fun setLoading(enabled: Boolean) {
        loadingVisible.postValue(enabled)
        beginEndEnabled.postValue(enabled.not())
    }

    fun begin() {
        // The cached status cannot equal both values, so at most one of these calls proceeds. Both
        // checks run before the reload changes the cache.
        changeStatus(AssignmentStatus.New, true)
        changeStatus(AssignmentStatus.Received, true)
    }

    /**
     * Ending is allowed only from Started.
     */
    fun end() = changeStatus(AssignmentStatus.Started, false)
}
