/*
 * Lets the sign-up view model ask its host to open the scanner.
 */
package kz.renneza.app

interface SignUpListener {
    fun openScanner()
}
