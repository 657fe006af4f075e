/*
 * Three outcome categories that a ResponseMessage carries as its status.
 */
package kz.renneza.app

enum class ResponseMessageStatus {
    Ok,
    Error,
    Warn
}
