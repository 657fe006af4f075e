package kz.renneza.app

/**
 * Each instance is created on first access to this object and kept for the process, except report:
 * the report screen puts a new one here each time it opens, because a cleared view model's scope
 * stays cancelled.
 */
object ViewModels {
    val support = SupportViewModel()
    val assignment = AssignmentViewModel()
    val assignments = AssignmentsViewModel()
    var report = ReportViewModel()
}
