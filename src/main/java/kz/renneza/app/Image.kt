package kz.renneza.app

/**
 * Keys resolved by getImage; a new key needs a matching branch there.
 */
object Image {
    const val check = "check"
    const val exclamation = "exclamation"

    const val orangeDay = "orangeDay"
    const val purpleDay = "purpleDay"
}
