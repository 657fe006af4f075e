/*
 * Declares read-write app settings as nullable strings plus two boolean flags.
 */
package kz.renneza.app

interface IAppSettings {
    var mobileId: String?
    var isTwentyFour: Boolean
    var itn: String?
    var chartWorkId: String?
    var orgPhone: String?
    var orgEmail: String?
    var serverAddress: String?
    var useHttps: Boolean
}
