/*
 * Sends the app's requests to a configurable server and turns the replies into typed values or
 * user-visible errors. The API object builds each URL from its mutable useHttps and serverAddress
 * fields, and sends JSON bodies by POST or a single query parameter by GET. Its endpoint methods
 * return the raw HttpResponse. The caller must then pass it to checkError or checkErrorSkipBody,
 * which decode or discard the body and call showMessage and throw on failure.
 */
package kz.renneza.app

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json

/**
 * Any non-2xx status fails before the body is decoded. A 400 shows the server's own text, while
 * any other code, such as 500, shows the generic message. Both throw with the raw body text.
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

    // A body that parses as ResponseMessage takes precedence over T: it is T's value when T is
    // ResponseMessage, else it is shown and fails the call like an Error. A parse failure falls
    // through to T.
    val response = try {
        this.body<ResponseMessage>()
    } catch (_: Exception) {
        null
    }

    if (response != null) {
        if (response.status == ResponseMessageStatus.Error || response !is T) {
            showMessage(response.body)
            throw IllegalStateException(response.body)
        }
        return response as T
    }

    // If the body decodes as neither ResponseMessage nor T, the generic message is shown and the
    // original decoding exception is rethrown to the caller.
    return try {
        this.body<T>()
    } catch (e: Exception) {
        showMessage("Ошибка передачи данных")
        throw e
    }
}

/**
 * Status handling matches checkError, but a successful body is never returned. An Error
 * ResponseMessage is only shown, not thrown, and a body that does not parse as ResponseMessage is
 * ignored silently.
 */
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

    try {
        val response = this.body<ResponseMessage>()
        if (response.status == ResponseMessageStatus.Error) {
            showMessage(response.body)
        }
    } catch (_: Exception) {
    }
}

/**
 * The organisation's time server: http:// or https:// by useHttps, then serverAddress, then the
 * call's path.
 */
object API {
    var useHttps = false
    var serverAddress = ""
    /**
     * Version name from the build config.
     */
    val mobileVersion: String = BuildConfig.VERSION_NAME

    /**
     * One shared client. The JSON content negotiation lets setBody serialize request objects and
     * lets body<T>() decode replies.
     */
    private val client = HttpClient(createHttpEngine()) {
        install(ContentNegotiation) { json() }
    }

    private fun url(path: String) = (if (useHttps) "https://" else "http://") + serverAddress + path

    /**
     * Reified so the serializer for the request type is picked at each call site.
     */
    private suspend inline fun <reified T> post(path: String, request: T): HttpResponse =
        client.post(url(path)) {
            contentType(ContentType.Application.Json)
            setBody(request)
        }

    /**
     * Exactly one query parameter: getOrganization("123") requests /api/organization?itn=123.
     */
    private suspend fun get(path: String, name: String, value: String): HttpResponse =
        client.get(url(path)) { parameter(name, value) }

    /**
     * login sends the same SignUpRequest shape as signUp, differing only in path.
     */
    suspend fun signUp(request: SignUpRequest) = post("/api/mobile/signUp", request)
    suspend fun login(request: SignUpRequest) = post("/api/mobile/login", request)
    suspend fun updateVersion(request: UpdateVersionRequest) = post("/api/mobile/updateVersion", request)
    suspend fun sendFcmToken(request: FcmTokenRequest) = post("/api/mobile/fcmToken", request)
    suspend fun getOrganization(itn: String) = get("/api/organization", "itn", itn)
    suspend fun checkWorkDayStarted(itn: String) = get("/api/workDay/started", "itn", itn)
    suspend fun checkSendLocation(itn: String) = get("/api/workDay/needLocation", "itn", itn)
    suspend fun setWorkDay(workDay: WorkDay) = post("/api/workDay", workDay)
    suspend fun getWorks(itn: String) = get("/api/workDay/list", "itn", itn)
    suspend fun getChartWork(id: String) = get("/api/chartWork", "id", id)
    suspend fun getAssignments(itn: String) = get("/api/assignments", "itn", itn)
    suspend fun getAssignment(id: String) = get("/api/assignment", "id", id)
    suspend fun checkAssignmentNeedLocation(errandId: String) = get("/api/errand/needLocation", "id", errandId)
    suspend fun changeAssignmentStatus(change: ChangeAssignment) = post("/api/assignment/status", change)
    suspend fun checkQrToken(request: CheckQrTokenRequest) = post("/api/qr/check", request)
}
