/*
 * Stores the app's configuration in a key-value Settings store behind IAppSettings, with each
 * property kept under a key equal to its own name. String properties read an absent or empty value
 * as null, and writing null removes the key. Boolean properties fall back to false when the key is
 * absent.
 */
package kz.renneza.app

import com.russhwolf.settings.Settings

class AppSettings(
    val settings: Settings
) : IAppSettings {

    /**
     * Because the getter maps "" to null, storing an empty string reads back exactly like clearing
     * the value.
     */
    override var mobileId: String?
        get() = settings.getStringOrNull("mobileId")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("mobileId") else settings.putString("mobileId", value) }

    override var itn: String?
        get() = settings.getStringOrNull("itn")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("itn") else settings.putString("itn", value) }

    override var serverAddress: String?
        get() = settings.getStringOrNull("serverAddress")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("serverAddress") else settings.putString("serverAddress", value) }

    /**
     * A boolean cannot be cleared. Writing false stores the key, but reads cannot tell this apart
     * from a missing key.
     */
    override var useHttps: Boolean
        get() = settings.getBoolean("useHttps", false)
        set(value) { settings.putBoolean("useHttps", value) }

    override var orgPhone: String?
        get() = settings.getStringOrNull("orgPhone")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("orgPhone") else settings.putString("orgPhone", value) }

    override var orgEmail: String?
        get() = settings.getStringOrNull("orgEmail")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("orgEmail") else settings.putString("orgEmail", value) }

    override var chartWorkId: String?
        get() = settings.getStringOrNull("chartWorkId")?.takeIf { it.isNotEmpty() }
        set(value) { if (value == null) settings.remove("chartWorkId") else settings.putString("chartWorkId", value) }

    override var isTwentyFour: Boolean
        get() = settings.getBoolean("isTwentyFour", false)
        set(value) { settings.putBoolean("isTwentyFour", value) }
}
