/*
 * Holds the support email and phone. Init first posts the values kept in settings, then, if an itn
 * is stored, fetches the organization and posts and saves its technical contacts.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel
import io.ktor.client.call.body
import kotlinx.coroutines.launch

class SupportViewModel : ViewModel() {
    val email = MutableLiveData("")
    val phone = MutableLiveData("")

    fun init() {
        val itn = settings.itn
        email.postValue(settings.orgEmail ?: "")
        phone.postValue(settings.orgPhone ?: "")
        // Without an itn, only the cached values show and no request is made.
        if (itn != null) {
            viewModelScope.launch {
                // A failed fetch leaves the cached values shown.
                try {
                    val orgEntity = API.getOrganization(itn).body<Organization>()

                    email.postValue(orgEntity.techEmail ?: "")
                    phone.postValue(orgEntity.techNumber ?: "")
                    // Saved after posting, so the next init shows these values before its own
                    // fetch finishes.
                    settings.orgPhone = orgEntity.techNumber
                    settings.orgEmail = orgEntity.techEmail
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
