/*
 * Assigning a non-null settingsRaw rebuilds settings as an AppSettings wrapper, while null leaves
 * settings unchanged.
 */
package kz.renneza.app

import com.russhwolf.settings.Settings

lateinit var settings: IAppSettings
var settingsRaw: Settings? = null
    set(value) {
        field = value
        field?.let {
            settings = AppSettings(it)
        }
    }
