/*
 * Holds the editable server address and HTTPS flag, seeded from stored settings, and registers the
 * device with that server on save. save validates the address, points API at the chosen server,
 * and runs signUp in viewModelScope. Only a success status without an Error message persists the
 * address and flag and calls Global.loggedIn. setLoading moves loading and signUpEnabled together
 * around the request.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {

    /**
     * This default stays only if init finds no stored address.
     */
    val serverAddress = MutableLiveData("time.server.example")
    val useHttps = MutableLiveData(false)

    val signUpEnabled = MutableLiveData(true)
    val loading = MutableLiveData(false)

    init {
        // Reading the lateinit settings requires settingsRaw to be assigned before this view model
        // is created.
        useHttps.postValue(settings.useHttps)
        settings.serverAddress?.let {
            serverAddress.postValue(it)
        }
    }

    val privacyPolicyLink: String
        get() = "https://company.example/policy.html"

    internal fun setLoading(enabled: Boolean) {
        // signUpEnabled is kept as the inverse of loading.
        signUpEnabled.postValue(!enabled)
        loading.postValue(enabled)
    }

    fun save() {
        if (serverAddress.value.isBlank()) {
            showMessage("Заполните адрес сервера")
            return
        }
        // If itn or mobileId is missing, save returns quietly, with no message and no loading
        // state.
        val itn = settings.itn ?: return
        val mobileId = settings.mobileId ?: return

        // API is switched before the request, while settings are written only after success.
        API.useHttps = useHttps.value
        API.serverAddress = serverAddress.value
        setLoading(true)
        viewModelScope.launch {
            try {
                val response =
                    API.signUp(
                        SignUpRequest(
                            mobileId,
                            itn
                        )
                    )
                if (!response.status.isSuccess()) {
                    val body: String = response.bodyAsText()
                    // A 400 status shows the server's own text, and other failures show a generic
                    // error. The throw then lands in the IllegalStateException handler.
                    if (response.status.value == 400) showMessage(body) else showMessage("Ошибка передачи данных")
                    throw IllegalStateException(body)
                }
                val msg: ResponseMessage? =
                    try {
                        response.body<ResponseMessage>()
                    } catch (e: Exception) {
                        null
                    }
                // msg is null when parsing failed, so only a parsed Error status stops here.
                if (msg?.status == ResponseMessageStatus.Error) {
                    showMessage(msg.body)
                    throw IllegalStateException(msg.body)
                }
                // A failed first parse is retried once before giving up
                val result: ResponseMessage =
                    msg ?: try {
                        response.body()
                    } catch (e: Exception) {
                        showMessage("Ошибка передачи данных")
                        throw e
                    }
                // This point is reached only after a success status and a message that is not an
                // Error.
                settings.serverAddress = serverAddress.value
                settings.useHttps = useHttps.value
                showMessage(result.body)
                try {
                    Global.loggedIn()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: IllegalStateException) {
                // A failure status or an Error message, already shown above.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                showMessage("Ошибка передачи данных")
            }
            // This runs after success and after either catch, re-enabling sign-up.
            setLoading(false)
        }
    }
}
