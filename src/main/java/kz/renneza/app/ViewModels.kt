package kz.renneza.app

/**
 * Each instance is created on first access to this object and kept for the process.
 */
object ViewModels {
    val support = SupportViewModel()
    val assignment = AssignmentViewModel()
    val assignments = AssignmentsViewModel()
    val report = ReportViewModel()
}
