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
        val itn = settings.getItn()
        val emailLocal = email
        // Cached values appear at once, with null shown as an empty string.
        emailLocal.postValue(settings.getOrgEmail() ?: "")
        val phoneLocal = phone
        phoneLocal.postValue(settings.getOrgPhone() ?: "")
        if (itn != null) {
            // Without a stored ITN, only the cached values are shown.
            viewModelScope.launch {
                val orgEntity = API.getOrganization(itn).body<Organization>()

                emailLocal.postValue(orgEntity.techEmail ?: "")
                phoneLocal.postValue(orgEntity.techNumber ?: "")
                // The fetched values replace the cache, nulls included, so the next init shows
                // blanks for them.
                settings.setOrgPhone(orgEntity.techNumber)
                settings.setOrgEmail(orgEntity.techEmail)
            }
        }
    }
}
