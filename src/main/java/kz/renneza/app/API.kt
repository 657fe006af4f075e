package kz.renneza.app

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

/**
 * Non-2xx always throws. Only a 400 body is shown to the user as-is; other codes get a generic
 * notice.
 */
inline suspend fun <reified T> HttpResponse.checkError(): T {
    if(!status.isSuccess()) {
        val message = bodyAsText()
        if (status.value == 400) {
            showMessage(message)
        } else {
            showMessage("Ошибка передачи данных")
        }

        throw IllegalStateException(message)
    }

    // A body that parses as ResponseMessage takes precedence over T. A parse failure falls through
    // to T.
    val response = try {
        this.body<ResponseMessage>()
    } catch (_: Exception) {
        null
    }

    if (response != null) {
        if (response.status == ResponseMessageStatus.Error) {
            showMessage(response.body)
            throw IllegalStateException(response.body)
        }
        return response as T
    }

    return try {
        this.body<T>()
    } catch (e: Exception) {
        showMessage("Ошибка передачи данных")
        throw e
    }
}

suspend inline fun HttpResponse.checkErrorSkipBody() {
    if(!status.isSuccess()) {
        val message = bodyAsText()
        if (status.value == 400) {
            showMessage(message)
        } else {
            showMessage("Ошибка передачи данных")
        }

        throw IllegalStateException(message)
    }

    // A ResponseMessage with Error status is only shown here, never thrown. Unparsable bodies are
    // ignored.
    try {
        val response = this.body<ResponseMessage>()
        if (response.status == ResponseMessageStatus.Error) {
            showMessage(response.body)
        }
    } catch (_: Exception) {
    }
}
