/*
 * Integer codes for the mobile platform: 0 for Android, 1 for iOS.
 */
package kz.renneza.app

object SystemType {
    const val Android = 0
    const val Ios = 1
}
