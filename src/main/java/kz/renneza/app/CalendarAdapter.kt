/*
 * Shows one calendar day per list position, built from the given dates. Each row takes its text,
 * colours, background and click handler from a DayWorkViewModel made from its position. Assigning
 * works refreshes every visible row.
 */
package kz.renneza.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import kotlinx.datetime.LocalDate
import kz.renneza.app.databinding.CalendarDayBinding

class CalendarAdapter(context: Context, days: List<LocalDate>): ArrayAdapter<LocalDate>(context, R.layout.calendar_day,
    days
) {
    var works: MonthWorks? = null
        set(value) {
            // Assigning equal works again is ignored, so no redraw happens; any different value,
            // including null, makes every visible day rebuild.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val inflater = LayoutInflater.from(context)

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // A recycled view is bound again rather than inflated. Passing false lets the parent
        // attach it.
        val binding = if (view == null) {
            CalendarDayBinding.inflate(inflater, parent, false)
        } else {
            CalendarDayBinding.bind(view)
        }

        val model = DayWorkViewModel(position)
        binding.day.text = model.dayText
        binding.day.setTextColor(model.dayColor)
        binding.workTime.text = model.workTimeText
        binding.workTime.setTextColor(model.workTimeColor)

        binding.root.setBackgroundImage(model.background)
        binding.root.bindClick(model::onClick)

        return binding.root
    }
}
