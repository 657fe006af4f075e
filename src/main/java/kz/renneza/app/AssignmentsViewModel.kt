/*
 * Holds the screen's assignment list, which starts empty. init fetches the list in the view
 * model's scope, publishes it, and updates a global count.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.MutableLiveData
import dev.icerock.moko.mvvm.livedata.postValue
import dev.icerock.moko.mvvm.viewmodel.ViewModel

import io.ktor.client.call.body

import kotlinx.coroutines.launch

class AssignmentsViewModel: ViewModel() {

    val list = MutableLiveData<List<Assignment>>(listOf())

    fun init() {
        // With no itn stored, nothing is fetched and the list stays empty.
        settings.itn?.also { itn ->
            viewModelScope.launch {
                try {
                    val response = API.getAssignments(itn)
                    val list = response.call.body<List<Assignment>>()
                    list.also(this@AssignmentsViewModel.list::postValue)
                    Global.updateAssignmentsCount(list)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
