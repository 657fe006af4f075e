/*
 * Registers this device with a server and then logs it in, exposing the screen's state as
 * observable fields. init loads saved settings into the shared API object and into those fields.
 * signup checks the input, points API at the entered server and posts a sign-up request. On
 * success it saves the settings and calls login, which reads its identifiers back from those
 * settings, reports the app version and asks the listener to open the scanner. Each request runs
 * on viewModelScope, with setLoading disabling the UI while it is in flight.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.launch

class SignUpViewModel(var listener: SignUpListener) : ViewModel() {
    val serverAddress = MutableLiveData("server.example")
    val itn = MutableLiveData("")
    val useHttps = MutableLiveData(false)
    val isUiEnabled = MutableLiveData(true)
    val loading = MutableLiveData(false)

    init {
        API.useHttps = settings.useHttps
        // A saved address takes precedence, and the field's default is used only when none is
        // stored.
        API.serverAddress = settings.serverAddress ?: serverAddress.value
        useHttps.postValue(API.useHttps)
        serverAddress.postValue(API.serverAddress)
        itn.postValue(settings.itn ?: "")
    }

    /**
     * isUiEnabled is always posted as the inverse of loading, so the screen is locked exactly
     * while a request runs.
     */
    internal fun setLoading(enabled: Boolean) {
        isUiEnabled.postValue(!enabled)
        loading.postValue(enabled)
    }

    fun login() {
        // login reads only saved settings, not the fields, so it does nothing until signup has
        // stored both values. A missing or blank value returns before the loading state is
        // touched.
        val mobileId = settings.mobileId ?: return
        val itn = settings.itn ?: return

        if (mobileId.isBlank()) return
        if (itn.isBlank()) return

        setLoading(true)

        viewModelScope.launch {
            try {
                val response = API.login(SignUpRequest(mobileId, itn))
                if (!response.status.isSuccess()) {
                    val errorMessage = response.bodyAsText()
                    // Only a 400 reply shows the server's own text, and any other failing status
                    // shows a generic message. error() then throws, which jumps to the catch below
                    // and skips the rest of the login.
                    if (response.status.value == 400)
                        showMessage(errorMessage)
                    else
                        showMessage("Ошибка передачи данных")

                    error(errorMessage)
                }

                val message = try {
                    response.body<ResponseMessage>()
                } catch (e: Exception) {
                    null
                }

                // When the body is not a ResponseMessage, read it as the employee payload instead. A
                // message of any status carries no employee: it is shown and the login stops.
                val employeeResponse = if (message != null) {
                    showMessage(message.body)
                    error(message.body)
                } else {
                    try {
                        response.body<EmployeeResponse>()
                    } catch (e: Exception) {
                        showMessage("Ошибка передачи данных")
                        throw e
                    }
                }

                // The version report is sent only after the employee payload parsed, and its
                // failing status also ends the login before chartWorkId is saved.
                val updateVersionResponse = API.updateVersion(
                    UpdateVersionRequest(
                        Inn = itn,
                        MobileId = mobileId,
                        Version = API.mobileVersion
                    )
                )
                if (!updateVersionResponse.status.isSuccess()) {
                    val errorMessage = updateVersionResponse.bodyAsText()
                    if (updateVersionResponse.status.value == 400)
                        showMessage(errorMessage)
                    else
                        showMessage("Ошибка передачи данных")

                    error(errorMessage)
                }

                try {
                    val responseMessage: ResponseMessage = updateVersionResponse.body()
                    // An Error status here is shown to the user, but the login still completes.
                    if (responseMessage.status == ResponseMessageStatus.Error)
                        showMessage(responseMessage.body)
                } catch (e: Exception) {
                    // An unreadable version-update reply does not stop the login
                }

                // chartWorkId is stored before the listener opens the scanner.
                settings.chartWorkId = employeeResponse.chartWorkId
                Global.loggedIn()
                listener.openScanner()
            } catch (e: Exception) {
                // Each failure above has already shown its message, so here it is only printed,
                // and setLoading(false) then runs in both outcomes.
                e.printStackTrace()
            }
            setLoading(false)
        }
    }

    fun signup() {
        if (serverAddress.value.isBlank()) {
            showMessage("Заполните адрес сервера")
            return
        }

        // For example, a 9-character value is rejected with the same prompt as an empty one.
        if (itn.value.isBlank() || itn.value.length < 10) {
            showMessage("Заполните ИНН")
            return
        }

        // API is repointed before the request so that sign-up goes to the address just entered,
        // even though settings keep the old one until success.
        API.useHttps = useHttps.value
        API.serverAddress = serverAddress.value

        // Reusing a stored id keeps the device identity across repeated sign-ups. A newly created
        // id is saved only after the server accepts it.
        val mobileId = settings.mobileId ?: createUuid()

        setLoading(true)

        viewModelScope.launch {
            try {
                val response =
                    API.signUp(SignUpRequest(itn = itn.value, mobileId = mobileId))
                if (!response.status.isSuccess()) {
                    val errorMessage = response.bodyAsText()
                    if (response.status.value == 400)
                        showMessage(errorMessage)
                    else
                        showMessage("Ошибка передачи данных")

                    error(errorMessage)
                }

                val message = try {
                    response.body<ResponseMessage>()
                } catch (e: Exception) {
                    null
                }

                val responseMessage = if (message != null) {
                    if (message.status == ResponseMessageStatus.Error) {
                        showMessage(message.body)
                        error(message.body)
                    }
                    message
                } else {
                    try {
                        response.body<ResponseMessage>()
                    } catch (e: Exception) {
                        showMessage("Ошибка передачи данных")
                        throw e
                    }
                }
                // These settings must be written before login(), because login reads mobileId and
                // itn from settings rather than from the fields.
                settings.serverAddress = serverAddress.value
                settings.mobileId = mobileId
                settings.itn = itn.value
                settings.useHttps = useHttps.value

                showMessage(responseMessage.body)
                Global.isLoggedInLiveData.postValue(true)
                login()
                Global.loggedIn()
                // login() clears loading when its own request ends.
                return@launch
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setLoading(false)
        }
    }
}
