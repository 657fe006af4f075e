/*
 * Turns one assignment into display values for a list row: its errand name, plus an icon name and
 * tint chosen from its status.
 */
package kz.renneza.app

class AssignmentItemViewModel(item : Assignment) {

    val text: String = item.errand.name
    /**
     * image and imageColor are vals assigned once in init, so every branch of the when must set
     * both.
     */
    val image: String
    val imageColor: Int

    init {
        // Only Completed shows a green check; Started is orange; New, Received and unknown values
        // share grey.
        when (item.status) {
            AssignmentStatus.New -> {
                image = Image.exclamation
                imageColor = Color.Grey
            }

            AssignmentStatus.Received -> {
                image = Image.exclamation
                imageColor = Color.Grey
            }

            AssignmentStatus.Started -> {
                image = Image.exclamation
                imageColor = Color.Orange
            }

            AssignmentStatus.Completed -> {
                image = Image.check
                imageColor = Color.Green
            }

            else -> {
                image = Image.exclamation
                imageColor = Color.Grey
            }
        }
    }
}
