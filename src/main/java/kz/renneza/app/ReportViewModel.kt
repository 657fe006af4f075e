/*
 * Holds the report screen's state: the shown month with its label and 42-day calendar grid, the
 * loaded shift works grouped by month, and the open and close times of the selected day. Creating
 * the view model starts a request for the chart setting and posts the current month. init()
 * separately loads all work statuses, folds them into per-day entries and caches them by month
 * key. Month changes (selectMonth, prevMonth, nextMonth) go through setMonth, which only reads
 * that cache, and selectDay reads the works of the shown month.
 */
package kz.renneza.app

import dev.icerock.moko.mvvm.livedata.LiveData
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
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.periodUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

class ReportViewModel : ViewModel() {
    private val _selectedMonth = MutableLiveData("")
    val selectedMonth: LiveData<String> get() = _selectedMonth
    val loading = MutableLiveData(false)
    val monthWorks = MutableLiveData<MonthWorks?>(null)
    val openTime = MutableLiveData("")
    val closeTime = MutableLiveData("")
    val openCloseTimeVisible = MutableLiveData(false)
    /**
     * Cache of works keyed by "monthNumber:year". It is filled only by init(), which clears it
     * first, and read by setMonth and init().
     */
    val months = hashMapOf<String, MonthWorks>()
    /**
     * Epoch day of the selected calendar cell; 0 until selectDay is called.
     */
    val selectedDay = MutableLiveData(0)

    var calendarCells = emptyList<LocalDate>()
    val calendarCellsLiveData = MutableLiveData<List<LocalDate>>(emptyList())

    /**
     * Always the first day of the shown month; it starts at the current month in the system time
     * zone.
     */
    var month: LocalDate = run {
        val currentDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        LocalDate(currentDate.year, currentDate.month, 1)
    }

    /**
     * month is already set here because its initializer comes earlier in the class. The chart
     * request runs concurrently and does not delay setMonth.
     */
    init {
        initIsTwentyFour()
        setMonth()
    }

    fun selectMonth(month: Int, year: Int) {
        this.month = LocalDate(year, month,1)
        setMonth()
    }

    fun selectDay(epochDay: Int) {
        // The lookup uses only the day of month, inside the month already shown.
        val date = LocalDate.fromEpochDays(epochDay)
        selectedDay.postValue(epochDay)
        // Null when the shown month has no cached works or that day has no entry, which hides the
        // time fields.
        val works = monthWorks.value?.let { monthWorks ->
            monthWorks.days.get(date.dayOfMonth)
        }
        if (works != null) {
            openTime.postValue(works.start.getOpenCloseTime())
            // With the twenty-four setting a shift may end on another date, so the close time
            // carries the full date; the open time is always time only.
            closeTime.postValue(
                if (settings.isTwentyFour) works.end.getOpenCloseTimeFullDate()
                else works.end.getOpenCloseTime()
            )
            openCloseTimeVisible.postValue(true)
        } else {
            openCloseTimeVisible.postValue(false)
        }
    }

    fun init() {
        val itn = settings.itn
        // Without an ITN no request is sent and loading is left as it is.
        if (itn == null) {
            showMessage("Требуется войти заново.")
        } else {
            viewModelScope.launch {
                // The progress indicator appears only if loading takes longer than one second. The
                // job is cancelled afterwards, and loading is reset to false whether the load
                // succeeded or failed.
                val showProgress = async {
                    delay(1000)
                    loading.postValue(true)
                }
                try {
                    val response: HttpResponse = API.getWorks(itn)
                    if (response.status.isSuccess()) {
                        // A body that parses as ResponseMessage is taken as a server message; only
                        // when that parse fails is the body read as the status list.
                        val message: ResponseMessage? = try { response.call.body<ResponseMessage>() } catch (e: Exception) { null }
                        val statuses = if (message == null) {
                            try { response.call.body<List<WorkDayStatus>>() } catch (e: Exception) {
                                showMessage("Ошибка передачи данных")
                                throw e
                            }
                        } else {
                            // A message of any status carries no days: it is shown and the load
                            // fails.
                            showMessage(message.body)
                            throw IllegalStateException(message.body)
                        }
                        val days = mutableListOf<DayWork>()
                        // lastDay holds the epoch day on which the last added entry opened.
                        // openedDate, closedDate and workedTime carry time not yet written to
                        // days.
                        var lastDay: Int? = null
                        var closedDate: LocalDateTime? = null
                        var openedDate: LocalDateTime? = null
                        var workedTime = DateTimePeriod()
                        val timeZone = TimeZone.currentSystemDefault()
                        // Statuses without a close time are skipped, so a shift that is still open
                        // adds nothing.
                        statuses.forEach { status ->
                            status.workdayClose?.let { workdayClose ->
                                workdayClose.parseServerDt().let { closeDt ->
                                    val closeDate = closeDt.toLocalDateTime(timeZone)
                                    val openDt = status.workdayOpen.parseServerDt()
                                    var openDate = openDt.toLocalDateTime(timeZone)
                                    val openDay = openDate.date.toEpochDays()
                                    openedDate = openDate
                                    closedDate = closeDate
                                    // Example: a shift opens at 22:00 on one day and closes at
                                    // 02:00 the next. The two hours up to midnight, plus any
                                    // carried time, become an entry ending at midnight. The
                                    // entry's start then moves to midnight and workedTime restarts
                                    // at two hours for the closing day.
                                    val needSplitDays = closeDate.date.toEpochDays() != openDay
                                    if (!needSplitDays) {
                                        workedTime = workedTime.plus(openDt.periodUntil(closeDt, timeZone))
                                    } else {
                                        // A shift crossing midnight is cut at the start of the closing day
                                        val endOfDay = closeDate.date.atStartOfDayIn(timeZone)
                                        workedTime = workedTime.plus(openDt.periodUntil(endOfDay, timeZone))
                                        days.add(DayWork(openDate, endOfDay.toLocalDateTime(timeZone), workedTime))
                                        openDate = endOfDay.toLocalDateTime(timeZone)
                                        workedTime = DateTimePeriod()
                                        workedTime = workedTime.plus(endOfDay.periodUntil(closeDt, timeZone))
                                    }
                                    // Further shifts opened on an already recorded day keep accumulating
                                    if (lastDay != openDay) {
                                        // An entry is written only when the open day differs from
                                        // lastDay, and the carried state is cleared after it.
                                        days.add(DayWork(openDate, closeDate, workedTime))
                                        closedDate = null
                                        openedDate = null
                                        workedTime = DateTimePeriod()
                                        lastDay = openDay
                                    }
                                }
                            }
                        }
                        // Time still carried after the last status is written as a final entry,
                        // using the last open and close dates.
                        if (closedDate != null && openedDate != null) {
                            days.add(DayWork(openedDate!!, closedDate!!, workedTime))
                        }
                        // Each successful load replaces the whole cache; on failure the old cache
                        // and the shown works stay.
                        months.clear()
                        days.forEach { day ->
                            val monthKey = "${day.start.monthNumber}:${day.start.year}"
                            // Entries are grouped by the month and year of their start and stored
                            // under their start's day of month.
                            months.getOrPut(monthKey) {
                                MonthWorks(day.start.month)
                            }.days.set(day.start.dayOfMonth, day)
                        }
                        // Posts only the works of the month shown now; other months are read from
                        // the cache by setMonth.
                        monthWorks.postValue(months["${month.monthNumber}:${month.year}"])
                    } else {
                        val responseText = response.bodyAsText()
                        // A 400 body is shown to the user as is, and other failures get a generic
                        // text. Both throw, so the catch below prints the error.
                        if (response.status.value == 400) {
                            showMessage(responseText)
                        } else {
                            showMessage("Ошибка передачи данных")
                        }
                        throw IllegalStateException(responseText)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showProgress.cancel()
                loading.postValue(false)
            }
        }
    }

    private fun initIsTwentyFour() {
        viewModelScope.launch {
            try {
                // Without a chart id nothing is requested and settings.isTwentyFour keeps its
                // previous value.
                val chartWorkId = settings.chartWorkId ?: return@launch
                val response: HttpResponse = API.getChartWork(chartWorkId)
                if (response.status.isSuccess()) {
                    val message: ResponseMessage? = try { response.call.body<ResponseMessage>() } catch (e: Exception) { null }
                    val chartWork = if (message == null) {
                        try { response.call.body<ChartWork>() } catch (e: Exception) {
                            showMessage("Ошибка передачи данных")
                            throw e
                        }
                    } else {
                        // A message of any status carries no chart: it is shown and the read fails.
                        showMessage(message.body)
                        throw IllegalStateException(message.body)
                    }
                    // selectDay reads this flag. This request is not awaited, so a day picked
                    // before it finishes uses the older value.
                    settings.isTwentyFour = chartWork.isTwentyFour
                } else {
                    val responseText = response.bodyAsText()
                    if (response.status.value == 400) {
                        showMessage(responseText)
                    } else {
                        showMessage("Ошибка передачи данных")
                    }
                    throw IllegalStateException(responseText)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setMonth() {
        // Reads month once so that the label, works and cells all use the same value.
        val month = month
        _selectedMonth.postValue(run {
            val monthName = getStandaloneMonthName(month.monthNumber)
            monthName.replaceFirstChar { it.uppercaseChar() }
        } + " ${month.year}")
        // Null when init() has not loaded this month or the month has no works.
        monthWorks.postValue(months["${month.monthNumber}:${month.year}"])
        // Six full weeks starting from the Monday on or before the first day of the month
        val cells = mutableListOf<LocalDate>()
        // isoDayNumber runs from 1 for Monday to 7 for Sunday, so a month starting on Wednesday
        // (3) starts the grid 2 days earlier. 42 cells fit any month, since at most 6 leading days
        // plus 31 days is 37.
        var firstCell = month.minus(month.dayOfWeek.isoDayNumber - 1, DateTimeUnit.DAY)
        while (cells.size < 42) {
            cells.add(firstCell)
            firstCell = firstCell.plus(1, DateTimeUnit.DAY)
        }
        calendarCells = cells
        this.calendarCellsLiveData.postValue(cells)
    }

    fun prevMonth() {
        // Moves back one month, with no lower limit.
        month = month.minus(1, DateTimeUnit.MONTH)
        setMonth()
    }

    fun nextMonth() {
        val currentDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val firstDay = LocalDate(currentDate.year, currentDate.month, 1)
        val monthEpochDay = month.toEpochDays()
        // Advances only while the shown month is before the current one, so the current month is
        // the last one reachable.
        if (monthEpochDay < firstDay.toEpochDays()) {
            month = month.plus(1, DateTimeUnit.MONTH)
            setMonth()
        }
    }
}

/**
 * Formats the time as zero-padded hours, minutes and seconds; for example, hour 9, minute 5,
 * second 7 gives 09:05:07.
 */
fun LocalDateTime.getOpenCloseTime() =
    "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"

/**
 * Puts a zero-padded day.month.year date and a space before the same time; for example, day 6 of
 * month 3 starts with 06.03. followed by the year.
 */
fun LocalDateTime.getOpenCloseTimeFullDate() =
    "${dayOfMonth.toString().padStart(2, '0')}.${monthNumber.toString().padStart(2, '0')}.$year " +
            "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"
