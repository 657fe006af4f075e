package kz.renneza.app

class AssignmentItemViewModel(item : Assignment) {

    val text: String = item.errand.name
    val image: String
    val imageColor: Int

    init {
        // Only status 3 shows a green check; 2 is orange; 0, 1 and unknown values share grey.
        when (item.status) {
            0 -> {
                image = "exclamation"
                imageColor = 0xFF808080.toInt()
            }

            1 -> {
                image = "exclamation"
                imageColor = 0xFF808080.toInt()
            }

            2 -> {
                image = "exclamation"
                imageColor = 0xFFFF8000.toInt()
            }

            3 -> {
                image = "check"
                imageColor = 0xFF40A040.toInt()
            }

            else -> {
                image = "exclamation"
                imageColor = 0xFF808080.toInt()
            }
        }
    }
}
