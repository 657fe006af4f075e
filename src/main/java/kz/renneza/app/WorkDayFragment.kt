package kz.renneza.app

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindEnabled
import dev.icerock.moko.mvvm.livedata.bindText
import dev.icerock.moko.mvvm.livedata.bindVisibleOrGone
import java.text.SimpleDateFormat
import java.util.TimeZone
import kz.renneza.app.databinding.WorkDayFragmentBinding
import kz.renneza.app.databinding.YesNoDialogFragmentBinding

class WorkDayFragment : AbstractFragment<WorkDayFragmentBinding, WorkDayViewModel>(),
    WorkDayViewModelListener {
    override val viewModelClass = WorkDayViewModel::class.java

    /**
     * Server timestamps are parsed as UTC to the second, and any fraction after them is left
     * unread; 09:05 UTC shows as 14:05 on a UTC+5 device.
     */
    val dtFormatServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Uses the device's default time zone, so shown times are local.
     */
    val dtFormatView = SimpleDateFormat("dd.MM.yyyy HH:mm")

    override fun serverDtToView(dt: String): String {
        // parse throws ParseException when text lacks the server pattern; SimpleDateFormat is not
        // thread-safe, so use one thread.
        return dtFormatView.format(dtFormatServer.parse(dt)!!)
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup?): WorkDayFragmentBinding {
        return WorkDayFragmentBinding.inflate(inflater, container, false).apply {

            // A view model kept over a turn of the phone is handed the new fragment.
            viewModel.listener = this@WorkDayFragment
            // Runs on every view inflation, before the bindings below attach.
            viewModel.init()

            beginDay.bindVisibleOrGone(viewLifecycleOwner, viewModel.beginVisible)
            endDay.bindVisibleOrGone(viewLifecycleOwner, viewModel.endVisible)

            // Both buttons share one enabled flag.
            beginDay.bindEnabled(viewLifecycleOwner, viewModel.beginEndEnabled)
            endDay.bindEnabled(viewLifecycleOwner, viewModel.beginEndEnabled)

            status.bindText(viewLifecycleOwner, viewModel.status)
            loading.bindVisibleOrGone(viewLifecycleOwner, viewModel.loadingVisible)

            // Beginning the day is immediate; ending asks for confirmation first.
            beginDay.bindClick {
                viewModel.beginDay()
            }

            endDay.bindClick {
                val dialogBinding = YesNoDialogFragmentBinding.inflate(layoutInflater).apply {
                    title.setText("Завершить день?")
                    description.setText("Подтвердите завершение рабочего дня.")
                }
                val dialog = AlertDialog.Builder(requireContext())
                    .setView(dialogBinding.root)
                    .create()
                dialogBinding.no.setOnClickListener {
                    // A fresh dialog is built on each tap, so this one is dismissed for good.
                    dialog.dismiss()
                }
                dialogBinding.yes.setOnClickListener {
                    dialog.dismiss()
                    // false marks the workday as ended.
                    viewModel.changeDayStatus(false)
                }
                dialog.show()
            }
        }
    }

    override fun viewModelFactory(): ViewModelProvider.Factory = ViewModelFactory {
        // The fragment is passed as the view model's listener (again on each view, see above).
        WorkDayViewModel(this)
    }
}
