/*
 * Shows a month report screen: it inflates the layout and binds the month label, arrows, progress
 * indicator and open/close time fields to ReportViewModel's live data. Tapping the label opens a
 * month-and-year picker dialog. For each month shown, the view model posts a new 42-day cell list,
 * and each list gets a fresh CalendarAdapter. That adapter then receives the month's works and is
 * refreshed when the selected day changes. viewModel.init() is called last, after all observers
 * are attached, so the load it starts reaches the bound views.
 */
package kz.renneza.app

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dev.icerock.moko.mvvm.ViewModelFactory
import dev.icerock.moko.mvvm.livedata.bindText
import dev.icerock.moko.mvvm.livedata.bindVisibleOrGone
import dev.icerock.moko.mvvm.utils.bind
import dev.icerock.moko.mvvm.utils.bindNotNull
import java.time.Month
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import kz.renneza.app.databinding.MonthYearPickerDialogBinding
import kz.renneza.app.databinding.ReportFragmentBinding

class ReportFragment : AbstractFragment<ReportFragmentBinding, ReportViewModel>() {

    override val viewModelClass: Class<ReportViewModel> = ReportViewModel::class.java
    /**
     * Builds the view model and also stores the same instance in ViewModels.report whenever the
     * factory creates it.
     */
    override fun viewModelFactory(): ViewModelProvider.Factory = ViewModelFactory { ReportViewModel().also { ViewModels.report = it } }

    /**
     * Null until the first non-null cell list arrives. The observers below reach it through safe
     * calls, so works or refreshes posted before then are dropped, apart from the works copied in
     * when the adapter is built.
     */
    var calendarAdapter: CalendarAdapter? = null


    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup?): ReportFragmentBinding {
        val binding = ReportFragmentBinding.inflate(inflater, container, false)
        binding.monthName.bindText(viewLifecycleOwner, viewModel.selectedMonth)
        binding.prevMonth.bindClick(viewModel::prevMonth)
        binding.nextMonth.bindClick(viewModel::nextMonth)
        binding.monthName.setOnClickListener {
            // A new dialog with its own binding is built on every tap, so picker state is never
            // carried over between openings.
            val alertBinding = MonthYearPickerDialogBinding.inflate(layoutInflater, null, false)
            val alertDialog = AlertDialog.Builder(requireContext())
                .setView(alertBinding.root)
                .create()

            val cal = Calendar.getInstance()

            alertBinding.title.text = "Выберите месяц"

            alertBinding.monthPicker.minValue = 1
            alertBinding.monthPicker.maxValue = 12
            alertBinding.monthPicker.value = viewModel.month.monthNumber
            alertBinding.monthPicker.wrapSelectorWheel = false
            // Shows each number from 1 to 12 as the full standalone month name in the default
            // locale, with its first letter upper-cased; an empty name is returned unchanged.
            alertBinding.monthPicker.setFormatter formatter@{
                val month = Month.of(it)
                val monthName = month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
                if (monthName.isEmpty()) return@formatter monthName
                return@formatter monthName[0].uppercaseChar() + monthName.substring(1)
            }
            // Calls NumberPicker's hidden changeValueByOne through reflection
            try {
                val method = alertBinding.monthPicker.javaClass.getDeclaredMethod("changeValueByOne", Boolean::class.java)
                method.isAccessible = true
                method.invoke(alertBinding.monthPicker, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val year = cal[Calendar.YEAR]
            // Years run from 1900 up to the current year from the device calendar, matching
            // nextMonth, which never moves past the current month.
            alertBinding.yearPicker.minValue = 1900
            alertBinding.yearPicker.maxValue = year
            alertBinding.yearPicker.value = viewModel.month.year
            alertBinding.yearPicker.wrapSelectorWheel = false
            try {
                val method = alertBinding.yearPicker.javaClass.getDeclaredMethod("changeValueByOne", Boolean::class.java)
                method.isAccessible = true
                method.invoke(alertBinding.yearPicker, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            alertBinding.choose.setOnClickListener {
                // Passes the picked month number (1 to 12) and year; the view model rebuilds the
                // label, the cells and the shown works from them.
                viewModel.selectMonth(alertBinding.monthPicker.value, alertBinding.yearPicker.value)
                alertDialog.dismiss()
            }

            alertBinding.cancel.setOnClickListener {
                alertDialog.dismiss()
            }

            alertDialog.show()
        }
        binding.loading.bindVisibleOrGone(viewLifecycleOwner, viewModel.loading)
        binding.openTimeLabel.bindVisibleOrGone(viewLifecycleOwner, viewModel.openCloseTimeVisible)
        binding.closeTimeLabel.bindVisibleOrGone(viewLifecycleOwner, viewModel.openCloseTimeVisible)
        binding.openTime.bindVisibleOrGone(viewLifecycleOwner, viewModel.openCloseTimeVisible)
        binding.closeTime.bindVisibleOrGone(viewLifecycleOwner, viewModel.openCloseTimeVisible)
        binding.openTime.bindText(viewLifecycleOwner, viewModel.openTime)
        binding.closeTime.bindText(viewLifecycleOwner, viewModel.closeTime)
        // Hands the shown month's works to the current adapter; null means nothing is loaded for
        // that month.
        viewModel.monthWorks.bind(viewLifecycleOwner) { works ->
            calendarAdapter?.works = works
        }
        // The day value is not read here; every cell is redrawn so the adapter can show the new
        // selection.
        viewModel.selectedDay.bind(viewLifecycleOwner) { day ->
            calendarAdapter?.notifyDataSetChanged()
        }
        viewModel.calendarCellsLiveData.bindNotNull(viewLifecycleOwner) { cells ->
            calendarAdapter = CalendarAdapter(requireContext(), cells)
            // Copies in the works already loaded, since a new adapter starts without them and
            // monthWorks may not change again for this month.
            calendarAdapter?.works = viewModel.monthWorks.value
            binding.calendarView.adapter = calendarAdapter
        }
        viewModel.init()
        return binding
    }

}
