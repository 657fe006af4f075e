/*
 * Named ARGB color constants, converted with toInt() from Long literals to Int.
 */
package kz.renneza.app

object Color {
    const val Black = 0xFF000000.toInt()
    const val Green = 0xFF40A040.toInt()
    const val Grey = 0xFF808080.toInt()
    const val Orange = 0xFFFF8000.toInt()
    const val White = 0xFFFFFFFF.toInt()
}
